import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

//-----------------------------------------------------------------------------------------------
//  FRACTAL TEST : The rules the jobs rest on, at the start view (600x600, width 3.0 around -0.75).
//-----------------------------------------------------------------------------------------------
class FractalTest {
    Palette palette=new Palette();
    Fractal mandelbrot=new MandelbrotSet( 600, 600, -0.75, 0.0, palette, false );

    @Test
    void pixelsMapToThePlaneAndOrbitsMapBack() {
        assertEquals( -2.25, mandelbrot.calcHorz( 0 ) );
        assertEquals( 0.75, mandelbrot.calcHorz( 600 ) );
        assertEquals( 1.5, mandelbrot.calcVert( 0 ) );
        assertEquals( -1.5, mandelbrot.calcVert( 600 ) );
        // (450,100) is c=i, whose orbit from 0 runs i, -1+i, -i, -1+i, -i, ...
        ArrayList<Point> orbit=mandelbrot.getOrbitList( 450, 100 );
        assertEquals( 100, orbit.size() );
        assertEquals( new Point( 450, 100 ), orbit.get( 0 ) );
        assertEquals( new Point( 250, 100 ), orbit.get( 1 ) );
        assertEquals( new Point( 450, 500 ), orbit.get( 2 ) );
        assertEquals( new Point( 250, 100 ), orbit.get( 99 ) );
    }
    @Test
    void escapeCountsStopOnceTheMagnitudeReachesTwo() {
        // Column 550 is c=0.5. Started at c the orbit leaves the disk after 4 steps, from 0 after 5.
        mandelbrot.setValues( 550, 300 );
        assertEquals( 4, mandelbrot.iteration() );
        assertFalse( mandelbrot.isPartOfSet() );
        Fractal julia=new JuliaSet( 600, 600, 0.5, 0.0, palette, false );
        julia.setValues( 300, 300 );
        assertEquals( 5, julia.iteration() );
    }
    @Test
    void aPointThatReachesTheCapIsInTheSet() {
        mandelbrot.setMAX_ITERATE( 4 );
        mandelbrot.setValues( 550, 300 );
        assertTrue( mandelbrot.isPartOfSet() );
    }
}
