/*
 * Renders a filled Julia set for a fixed complex constant: each pixel's plane point is the
 * starting z, and z = z*z + constant repeats until |z| reaches 2 or MAX_ITERATE steps pass.
 * getImage runs setValues for every pixel and colours it from the resulting count and last point,
 * with invert swapping which pixels get palette colours.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

//-----------------------------------------------------------------------------------------------
//  JULIASET CLASS : Extends the Fractal class.
//-----------------------------------------------------------------------------------------------
public class JuliaSet extends Fractal {
    private ComplexNumber constant;
    /**
     * The view always starts centred on the origin at domain 3.0; the given coordinates become the
     * constant, and the cap is raised to 1000 after the base constructor runs.
     */
    public JuliaSet( int w, int h, double cx, double cy, Palette palette, boolean invert ) {
        super( w, h, 0.0, 0.0, palette, invert );
        constant=new ComplexNumber( cx, cy );
        MAX_ITERATE=1000;
        System.out.println( "Constant: "+constant );
    }
    public JuliaSet( int w, int h, ComplexNumber complexConstant, Palette palette, boolean invert ) {
        super( w, h, 0.0, 0.0, palette, invert );
        constant=complexConstant;
        MAX_ITERATE=1000;
    }  
    @Override
    protected void setValues( int column, int row ) {
        double real=calcHorz(column);
        double imaginary=calcVert(row);
        point=new ComplexNumber( real, imaginary );
        iteration=0;
        // magnitudeSquared below 4.0 means |z| < 2; the test comes before each step, so a point
        // already outside scores 0.
        while (iteration <MAX_ITERATE && point.magnitudeSquared()< 4.0) { 
            iteration++;
            point = point.square().add(constant);
        } 
    }
    @Override
    public BufferedImage getImage() {
        BufferedImage bi=new BufferedImage( screenWidth, screenHeight, BufferedImage.TYPE_INT_RGB );
        Graphics2D g2d=bi.createGraphics();
        
        // Prints the plane points at the top-left corner, one pixel past the bottom-right corner,
        // and their midpoint.
        System.out.printf( "(%6.3f,%6.3f)\n", calcHorz(0), calcVert(0)); 
        System.out.printf( "(%6.3f,%6.3f)\n", calcHorz(screenWidth), calcVert(screenHeight));
        System.out.printf( "Center: (%6.3f,%6.3f)\n", (calcHorz(0)+calcHorz(screenWidth))/2.0, (calcVert(0)+calcVert(screenHeight))/2.0);
        
        System.out.println( "screenWidth="+screenWidth );
        System.out.println( "screenHeight="+screenHeight );
        System.out.println( "MAX_ITERATE: "+MAX_ITERATE );
        
        for( int c=0;c<screenWidth;c++ ) {
            for( int r=0;r<screenHeight;r++ ) {
                setValues( c, r ); 
                
                // Inverted inside points use the angle of the final z: atan lies between -90 and
                // 90 degrees, so index+90 falls in 0..180, e.g. z = 1+1i gives 45 and entry 135; a
                // zero real part gives 0 or 180, and 0/0 yields NaN, cast to 0, entry 90.
                if( iteration>=MAX_ITERATE ) {
                    if( !invert ) {
                      g2d.setColor( Color.BLACK );
                    } else {
                      ComplexNumber z=getLastPoint();
                        int index=(int)Math.toDegrees(Math.atan( z.getImaginary() / z.getReal() )); 
                        g2d.setColor( palette.getColor( index+90) );
                    }                   
                } else { 
                    if( !invert ) {
                       g2d.setColor( palette.getColor( iteration()%palette.PALETTE_SIZE) );
                    } else {
                       g2d.setColor( Color.BLACK );
                    }
                }
                g2d.drawLine( c,r,c,r );
            }
        } 
        return bi;
    } 
    protected int getIterations( int c, int r ) {
        setValues( c, r ); 
        return iteration;
    }
}
