/*
 * A Transformer whose inverted offset mirrors the x axis, so values grow leftward from the right
 * content edge while y is placed as in the non-inverted case.
 */
package chart.util;

/**
 * Transformer class that contains all matrices and is responsible for
 * transforming values into pixels on the screen and backwards.
 */
public class InvertedTransformer extends Transformer {


    public InvertedTransformer(AreaViewHolder viewPortHandler)
    {
        super(viewPortHandler);
    }

    @Override
    public void prepareOffsetMatrix(boolean inverted)
    {
        offsetMatrix.reset();

        if (!inverted)
        {
            offsetMatrix.postTranslate(
                    viewPortHandler.contentRect.left,
                    viewPortHandler.chartHeight - viewPortHandler.offsetBottom()
            );
        }
        else
        {
            // Together with the scale, a point's x becomes (chartWidth - offsetRight) - x. With
            // width 500 and right offset 20, x 0 lands at 480 and x 100 at 380.
            offsetMatrix.setTranslate(
                    -(viewPortHandler.chartWidth - viewPortHandler.offsetRight()),
                    viewPortHandler.chartHeight - viewPortHandler.offsetBottom()
            );
            offsetMatrix.postScale(-1.0f, 1.0f);
        }
    }

}
