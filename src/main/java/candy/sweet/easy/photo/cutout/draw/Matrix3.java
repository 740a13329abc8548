/*
 * A 3x3 float matrix stored row-major, so index = row * 3 + column; multiply computes row i of the
 * left operand against column j of the right. Values are copied in and out, so callers never share
 * the internal array. inverseMatrix reads the scale from indices 0 and 4 and the translation from
 * 2 and 5.
 */
package candy.sweet.easy.photo.cutout.draw;

/**
 * 3×3矩阵
 */
public class Matrix3 {
    private float[] data=new float[9];
    public Matrix3() {

    }
    public Matrix3(float[] data) {
        this();
        setValues(data);
    }
    /**
     * Copies data.length entries: more than nine throws ArrayIndexOutOfBoundsException, and fewer
     * leave the remaining entries unchanged.
     */
    public void setValues(float[] data) {
        for (int i = 0, len = data.length; i < len; i++) {
            this.data[i] = data[i];
        }
    }

    public float[] getValues() {
        float[] res = new float[9];
        System.arraycopy(data, 0, res, 0, 9);
        return res;
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * Replaces this matrix with this × arg. Both operands are copied first, so m.multiply(m) still
     * reads the original values while data is overwritten.
     */
    public void multiply(Matrix3 arg) {
        float[] a=copy().getValues();
        float[] b=arg.copy().getValues();
        data[0]=a[0]*b[0]+a[1]*b[3]+a[2]*b[6];
        data[1]=a[0]*b[1]+a[1]*b[4]+a[2]*b[7];
        data[2]=a[0]*b[2]+a[1]*b[5]+a[2]*b[8];

        data[3]=a[3]*b[0]+a[4]*b[3]+a[5]*b[6];
        data[4]=a[3]*b[1]+a[4]*b[4]+a[5]*b[7];
        data[5]=a[3]*b[2]+a[4]*b[5]+a[5]*b[8];

        data[6]=a[6]*b[0]+a[7]*b[3]+a[8]*b[6];
        data[7]=a[6]*b[1]+a[7]*b[4]+a[8]*b[7];
        data[8]=a[6]*b[2]+a[7]*b[5]+a[8]*b[8];
    }


    // Inverse of a scale-and-translate matrix (no rotation or skew)
    public Matrix3 inverseMatrix() {
    	// Example: scale 2 with translation 10 inverts to scale 0.5 with translation -5, since x'
    	// = 2x + 10 gives x = 0.5x' - 5. A zero scale yields infinities.
    	float[] resData=copy().getValues();
        float s_x=resData[0];
        float s_y=resData[4];
        
        resData[0]=1/s_x;
        resData[1]=0;
        resData[2]=-1*data[2]/s_x;
        
        resData[3]=0;
        resData[4]=1/s_y;
        resData[5]=-1*data[5]/s_y;

        resData[6]=0;
        resData[7]=0;
        resData[8]=1;

        return new Matrix3(resData);
    }

    public void println(){
        System.out.println("data--->"+data[0]+"  "+data[1]+"  "+data[2]);
        System.out.println("              "+data[3]+"  "+data[4]+"  "+data[5]);
        System.out.println("              "+data[6]+"  "+data[7]+"  "+data[8]);
    }

}
