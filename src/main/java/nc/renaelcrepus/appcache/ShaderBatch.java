/*
 * Sets up a libGDX colored-vertex shader and a mesh, and sets a 2D orthographic projection
 * covering the whole screen.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.math.Matrix4;

public class ShaderBatch {
    public final Matrix4 projectionMatrix = new Matrix4();

    public ShaderBatch() {
        new Matrix4();
        new Matrix4();
        new Color(1.0f, 1.0f, 1.0f, 1.0f);
        // Vertex stage: multiplies a_position by u_projModelView, passes a_color on as v_col and
        // draws points one pixel wide.
        String vertexShader = StringBuilders.concat(
                StringBuilders.concat(
                        StringBuilders.concat3(
                                StringBuilders.concat(
                                        StringBuilders.concat("attribute vec4 a_position;\nattribute vec4 a_color;\n", "uniform mat4 u_projModelView;\n"),
                                        "varying vec4 v_col;\n"),
                                "void main() {\n   gl_Position = u_projModelView * a_position;\n",
                                "   v_col = a_color;\n"),
                        "   gl_PointSize = 1.0;\n"),
                "}\n");

        // Fragment stage writes the interpolated v_col unchanged; the precision line is only
        // compiled under GL ES.
        String fragmentShader = StringBuilders.concat(
                StringBuilders.concat3(
                        StringBuilders.concat("#ifdef GL_ES\nprecision mediump float;\n#endif\n", "varying vec4 v_col;\n"),
                        "void main() {\n   gl_FragColor = ", "v_col"),
                ";\n}");
        ShaderAttributes shader = new ShaderAttributes(vertexShader, fragmentShader);

        new ShaderMesh(5000, false, true, 0, shader);
        // Maps x from 0 to the screen width and y from 0 to the screen height, using the sizes
        // read at construction time.
        projectionMatrix.setToOrtho2D(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

}
