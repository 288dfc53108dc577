/*
 * Renders the Mandelbrot set: each pixel's plane point serves both as the starting z and as the
 * added constant, and getImage colours the pixel from its escape count, with the same inside,
 * outside and invert rules as the Julia set.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

//-----------------------------------------------------------------------------------------------
//  MANDELBROT SET CLASS : Extends the Fractal class.
//-----------------------------------------------------------------------------------------------
public class MandelbrotSet extends Fractal {  
    public MandelbrotSet( int w, int h, double cx, double cy, Palette palette, boolean invert ) {
        super( w, h, cx, cy, palette, invert );
    }
    @Override
    public void setValues( int column, int row ) {
        double real=calcHorz(column);
        double imaginary=calcVert(row);
        point=new ComplexNumber( real, imaginary );
        
        ComplexNumber constant=new ComplexNumber( real, imaginary );
        // Starting z at the point rather than zero skips the first step. Example: point 1 becomes
        // 2 after one step, |z|^2 = 4 stops it at iteration 1; point 0 never escapes, reaches 256
        // and is drawn black.
        iteration=0;
        while (iteration <MAX_ITERATE && point.magnitudeSquared()< 4.0) { 
            iteration++; 
            point = point.square().add(constant);
        } 
    }
    @Override
    public BufferedImage getImage() {
        BufferedImage bi=new BufferedImage( screenWidth, screenHeight, BufferedImage.TYPE_INT_RGB );     
        Graphics2D g2d=(Graphics2D) bi.getGraphics();
        
        for( int c=0;c<screenWidth;c++ ) {
            for( int r=0;r<screenHeight;r++ ) {
                setValues( c, r );
                if( isPartOfSet() ) {
                    if( !invert ) {
                      g2d.setColor( Color.BLACK );
                    } else {
                        ComplexNumber z=getLastPoint();
                        // Inverted inside points take the angle of the last z, shifted by 90 into
                        // 0..180.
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
}
