package com.google.b.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class d_2
{
    /**
     * Penalty for runs of five or more cells of the same color, in rows and in columns.
     */
    static int a(ByteMatrix matrix)
    {
        // Rows and columns are scored separately and summed, so one cell can add to both a row run
        // and a column run.
        int totalScore = a(matrix, true) + a(matrix, false);
        return totalScore;
    }

    /**
     * Penalty for 2x2 blocks of cells of the same color.
     */
    static int b(ByteMatrix matrix)
    {
        byte[][] bm = matrix.getArray();

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int score = 0;

        // Both loops stop one short of the edge so y + 1 and x + 1 stay in range; a matrix one
        // cell wide or high scores 0.
        for (int y = 0; y < height - 1; ++y)
        {
            for (int x = 0; x < width - 1; ++x)
            {

                byte value = bm[y][x];
                if ((value == bm[y][x + 1]) && (value == bm[y + 1][x]) && (value == bm[y + 1][x + 1]))
                {

                    // Blocks overlap, so a 3x3 area of one color counts four blocks, 12 points in
                    // all.
                    score++;
                }
            }
        }

        return score * 3;
    }

    /**
     * Penalty for 1:1:3:1:1 dark/light patterns with four light cells on either side.
     */
    static int c(ByteMatrix matrix)
    {
        byte[][] bm = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int numPenalties = 0;

        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                byte[] bytes = bm[y];

                // The x + 6 bound keeps the seven pattern cells inside the row. The helper clamps
                // the light margins instead, so near an edge fewer than four light cells suffice,
                // and at x = 0 the left side always counts as light.
                if ((x + 6) < width
                    && bytes[x] == 1
                    && bytes[x + 1] == 0
                    && bytes[x + 2] == 1
                    && bytes[x + 3] == 1
                    && bytes[x + 4] == 1
                    && bytes[x + 5] == 0
                    && bytes[x + 6] == 1
                    && (a(bytes, x - 4, x) || a(bytes, x + 7, x + 11))
                )
                {
                    // One match adds one penalty even when both sides are light.
                    numPenalties++;
                }
                if ((y + 6) < height
                    && bm[y][x] == 1
                    && bm[y + 1][x] == 0
                    && bm[y + 2][x] == 1
                    && bm[y + 3][x] == 1
                    && bm[y + 4][x] == 1
                    && bm[y + 5][x] == 0
                    && bm[y + 6][x] == 1
                    && (a(bm, x, y - 4, y) || a(bm, x, y + 7, y + 11))
                )
                {
                    numPenalties++;
                }
            }
        }
        return numPenalties * 40;
    }

    /**
     * Whether the cells from start (inclusive) to end (exclusive) of the row are all light.
     */
    private static boolean a(byte[] bytes, int start, int end)
    {
        boolean result = true;
        // Clamping lets callers pass windows that run past either end; an empty window returns
        // true.
        start = Math.max(start, 0);
        end = Math.min(end, bytes.length);
        for (int i = start; i < end; ++i)
        {
            if (bytes[i] == 1)
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Whether the cells from start (inclusive) to end (exclusive) of column x are all light.
     */
    private static boolean a(byte[][] bm, int x, int start, int end)
    {
        boolean result = true;
        start = Math.max(start, 0);
        end = Math.min(end, bm.length);
        for (int i = start; i < end; ++i)
        {
            if (bm[i][x] == 1)
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the penalty for this matrix in terms of the count of dark cells compared to light cells.
     */
    static int d(ByteMatrix matrix)
    {
        byte[][] bm = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int numDarkCells = 0;

        for (int y = 0; y < height; ++y)
        {
            byte[] bytes = bm[y];
            for (int x = 0; x < width; ++x)
            {
                if (bytes[x] == 1)
                {
                    numDarkCells++;
                }
            }
        }
        int numTotalCells = matrix.getHeight() * matrix.getWidth();

        // Measures how far the dark share strays from half, in whole 10% steps times 10. With 441
        // cells and 250 dark: |500 - 441| * 10 / 441 = 1, giving 10. A matrix with no cells
        // divides by zero.
        return Math.abs((numDarkCells << 1) - numTotalCells) * 10 / numTotalCells * 10;
    }

    /**
     * Whether the given mask pattern applies to the cell at (x, y).
     */
    static boolean a(int maskPattern, int x, int y)
    {
        int intermediate;
        // The pattern applies where the formula gives 0. Any value outside 0 to 7 throws.
        switch (maskPattern)
        {
            //@formatter:off
            case 0:
                intermediate = (y + x) & 0x1;
                break;
            case 1:
                intermediate = y & 0x1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 0x1;
                break;
            case 5:
                intermediate = y * x;
                // Gives 0 only when y * x is a multiple of 6, since both terms must be 0.
                intermediate = (intermediate & 0x1) + (intermediate % 3);
                break;
            case 6:
                intermediate = y * x;
                intermediate = ((intermediate & 0x1) + (intermediate % 3)) & 0x1;
                break;

            case 7:
                intermediate = ((((y + x) & 0x1) + ((y * x) % 3)) & 0x1);
                break;
                //@formatter:on

            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }

    /**
     * Helper for a(ByteMatrix): computes the run penalty in horizontal or vertical order.
     */
    private static int a(ByteMatrix matrix, boolean isHorizontal)
    {
        int numPenalties = 0;

        // With isHorizontal, i walks the matrix.getHeight() rows and j walks the cells within each row.
        int numInner = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int numOuter = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] bm = matrix.getArray();

        for (int i = 0; i < numInner; ++i)
        {
            int count = 0;
            // -1 makes the first cell start a new run, as long as no cell holds -1.
            byte lastValue = (byte) -1;
            for (int j = 0; j < numOuter; ++j)
            {
                byte value = isHorizontal ? bm[i][j] : bm[j][i];
                if (value == lastValue)
                {
                    count++;
                }
                else
                {
                    if (count >= 5)
                    {
                        // A run of 5 costs 3, and each further cell adds 1, so a run of 7 costs 5.
                        numPenalties += (3 + (count - 5));
                    }
                    count = 1;
                    lastValue = value;
                }
            }
            // Scores a run that reaches the end of the line, which the else branch never sees.
            if (count >= 5)
            {
                numPenalties += (3 + (count - 5));
            }
        }
        return numPenalties;
    }
}
