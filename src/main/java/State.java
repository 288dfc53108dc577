import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Value holder for a fractal view: pixel size, plane centre, domain width, palette and invert;
 * Fractal.setState reads only the first three.
 */
public class State { 
    public Point screenDims;
    public Point2D.Double center;
    public Palette palette;
    public boolean invert;    
    public double domain;
    public State( Point screenDims, Point2D.Double center, double domain, Palette palette, boolean invert ) {
      this.screenDims=screenDims;
      this.center=center;
      this.domain=domain;
      this.palette=palette;
      this.invert=invert;
    }
}
