//-----------------------------------------------------------------------------------------------
//  COMPLEX NUMBER CLASS : A number real+imaginary*i for the iteration z = z^2 + c.
//-----------------------------------------------------------------------------------------------
public class ComplexNumber {
    private double real, imaginary;
    public ComplexNumber() { this( 0.0, 0.0 ); }
    public ComplexNumber( double real, double imaginary ) {
        this.real=real;
        this.imaginary=imaginary;
    }
    /**
     * (a+bi)^2 = a^2-b^2 + 2abi. square and add return new numbers and leave this one unchanged.
     */
    public ComplexNumber square() {
        return new ComplexNumber( real*real-imaginary*imaginary, 2.0*real*imaginary );
    }
    public ComplexNumber add( ComplexNumber c ) {
        return new ComplexNumber( real+c.real, imaginary+c.imaginary );
    }
    public double magnitudeSquared() { return real*real+imaginary*imaginary; }
    public double getReal() { return real; }
    public double getImaginary() { return imaginary; }
    public String toString() { return real+(imaginary<0.0?"":"+")+imaginary+"i"; }
}
