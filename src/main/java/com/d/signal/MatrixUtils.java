/*
 * Dense matrix helpers on row-major double[][] arrays: inversion by Gauss-Jordan elimination on an
 * augmented matrix, and the ordinary matrix product.
 */
package com.d.signal;

public class MatrixUtils {

    /**
     * Expects a square n-by-n matrix, which it does not modify. Elimination does no row swaps, so
     * each diagonal pivot must be nonzero when it is reached.
     */
    public static double[][] invert(double[][] a)
    {
        int n = a.length;

        // create the augmented matrix
        // By putting the two matrices A and I next to each other
        double[][] x = new double[n][n*2];
        double[][] b = new double[n][n];

        int i, j, k;
        // here is where it copies matrix A to the origin.
        for (i = 0; i < n;i++){
            for(j = 0; j < n;j++) {
                x[i][j] = a[i][j];
            }
        }
        // The right half starts as the identity: column n + i holds 1 in row i.
        for (i = 0; i < n; i++) {
            for(j = n; j < n*2; j++) {
                if (j-i == n) {
                    x[i][j] = 1;
                } else {
                    x[i][j] = 0;
                }
            }
        }

        for (i = 0; i < n; i++){
            if(x[i][i] != 1) {
                double dmx = x[i][i];
                x[i][i] = 1;
                for(j = i; j < n*2; j++) {
                    x[i][j] = x[i][j] / dmx;
                }
            }

            // Subtracts the pivot row, scaled by each other row's entry in column i, clearing that
            // column everywhere except the pivot.
            for(j = 0;j < n; j++) {
                if(j!= i){
                    double dmx2= x[j][i];
                    for(k = 0; k<n*2;k++) {
                        x[j][k] = x[j][k]-(x[i][k]*dmx2);
                    }
                }
            }
        }

        // Once the left half is reduced, the right half holds the result.
        for(i = 0; i < n;i++){
            for(j = n ; j < n*2;j++) {
                b[i][j - n] = x[i][j];
            }
        }

        return b;

    }

    /**
     * The result is a.length by b[0].length. Each entry sums over b.length terms, so every row of
     * a needs at least b.length entries; for example, 2x3 times 3x4 gives 2x4.
     */
    public static double[][] multiply(double[][] a, double[][] b)
    {
        int m = a.length;
        int n = b[0].length;
        double[][] x = new double[m][n];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x[i][j] = 0;
                for (int k = 0; k < b.length; k++) {
                    x[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return x;
    }
}
