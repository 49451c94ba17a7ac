/*
 * Draws a skeleton's slots in the order of its slot array, turning each active slot's region or
 * mesh attachment into colored, textured vertices and sending them to a batch. draw picks a path
 * by batch type: polygon batches get vertices with a light and a dark color, two-color batches get
 * one color per vertex, and any other context can only draw regions. All paths share one vertex
 * buffer and one clipper. Clipping started by a ColorItem attachment stays on across slots until
 * the matching slot is reached, and it is ended again when the pass finishes. Blend state is only
 * pushed to the batch when a slot's mode differs from the last one.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.graphics.Color;

public class SkeletonRenderer {
    /**
     * Two triangles over a region's four corners, 0-1-2 and 2-3-0, used when a region is drawn as
     * a mesh.
     */
    public static final short[] TRIANGLE_INDICES = {0, 1, 2, 2, 3, 0};
    /**
     * When true, RGB are scaled by alpha before packing, and drawMeshes switches the batch's
     * premultiplied flag to match.
     */
    public boolean premultipliedAlpha;
    /**
     * Shared vertex scratch. Regions write into its items directly, and meshes grow it through
     * ensureCapacity, so its contents are only valid for the current slot.
     */
    public final VertexBuffer vertexBuffer = new VertexBuffer(32);
    /**
     * Holds clipping state across slots within one pass. Each draw method ends it before
     * returning.
     */
    public final SkeletonClipper clipper = new SkeletonClipper();
    public final ScratchArray scratchA = new ScratchArray();
    public final ScratchArray scratchB = new ScratchArray();
    public final Color lightColor = new Color();
    public final Color darkColor = new Color();
    public final Color tintColor = new Color();
    public final Color boneColor = new Color();


    /**
     * Sends polygon and two-color batches to their own methods. Any other context goes through the
     * region-only loop below, which uses a fixed 5-float stride of x, y, color, u, v.
     */
    public void draw(RenderContext renderContext, Camera2D camera2D) {
        if (renderContext instanceof PolygonBatch) {
            drawMeshes((PolygonBatch) renderContext, camera2D);
            return;
        }
        if (renderContext instanceof TwoColorBatch) {
            drawTwoColorMeshes((TwoColorBatch) renderContext, camera2D);
            return;
        }
        boolean premultipliedAlpha = this.premultipliedAlpha;
        float[] convertableVertex = this.vertexBuffer.items;
        Color skeletonColor = camera2D.color;
        float skeletonR = skeletonColor.r;
        float skeletonG = skeletonColor.g;
        float skeletonB = skeletonColor.b;
        float skeletonA = skeletonColor.a;
        Array drawOrder = camera2D.slots;
        int n = drawOrder.size;
        // Null, so the first drawn slot always sets the blend function.
        BlendMode blendMode = null;
        for (int i = 0; i < n; ++i) {
            Slot slot = (Slot) drawOrder.get(i);
            Bone bone = slot.bone;
            // Slots on inactive bones are skipped before the clip-end check, so such a slot cannot
            // end clipping.
            if (!bone.active) continue;
            LabelBase attachment = slot.attachment;
            float r = skeletonR, g = skeletonG, b = skeletonB;
            if (attachment instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment) attachment;
                // Writes the four corner positions at stride 5 from offset 0, leaving floats 2 to
                // 4 of each vertex for color and uv.
                region.updateWorldVertices(bone, convertableVertex, 0, 5);
                Color regionColor = region.color;
                Color slotColor = slot.slotColor;
                // Alpha combines slot, skeleton and region alpha on a 0-255 scale. With
                // premultiplied alpha it also becomes the RGB multiplier: for example, alpha 0.5
                // gives a = 127.5 and a full red channel of 127.
                float a = slotColor.a * skeletonA * regionColor.a * 255.0f;
                float multiplier = premultipliedAlpha ? a : 255.0f;
                BlendMode slotBlendMode = slot.data.blendMode;
                if (slotBlendMode != blendMode) {
                    blendMode = slotBlendMode;
                    // Premultiplied additive is drawn as normal blending with alpha 0. Since the
                    // tracked mode becomes normal, every later additive slot re-enters this branch
                    // and also gets alpha 0, while its RGB keep the multiplier taken before the
                    // reset.
                    if (blendMode == BlendMode.additive && premultipliedAlpha) {
                        blendMode = BlendMode.normal;
                        a = 0.0F;
                    }
                    renderContext.setBlendFunction(blendMode.srcFactor(premultipliedAlpha), blendMode.dstFactor);
                }
                // Packs red into the low byte, then green and blue, with alpha in the top byte.
                // All channels at 1 without premultiplication give 0xFFFFFFFF.
                int tmpColor = (int) (r * slotColor.r * regionColor.r * multiplier) |
                               (int) (g * slotColor.g * regionColor.g * multiplier) << 8 |
                               (int) (b * slotColor.b * regionColor.b * multiplier) << 16 | (int) a << 24;
                float packedColor = DensityUtils.packColor(tmpColor);
                float[] uvs = region.uvs;
                // Vertex info: x,y,color,u,v
                for (int ii = 0, v = 2; ii < 8; ii += 2, v += 5) {
                    convertableVertex[v] = packedColor;
                    convertableVertex[v + 1] = uvs[ii];
                    convertableVertex[v + 2] = uvs[ii + 1];
                }
                // 20 floats is four vertices of five floats each.
                renderContext.drawTexture(region.getRegion().texture, convertableVertex, 0, 20);
            } else {
                if (attachment instanceof ColorItem) {
                    // Starting a clip draws nothing for this slot and skips the clip-end check.
                    clipper.clipStart(slot, (ColorItem) attachment);
                    continue;
                }
                // Meshes need indexed drawing, which only the two batch paths provide.
                if (attachment instanceof RegionMapper) {
                    throw new RuntimeException(renderContext.getClass().getSimpleName() +
                                               " cannot render meshes, PolygonSpriteBatch or " +
                                               "TwoColorPolygonBatch is required.");
                }
                if (attachment instanceof ClippingAttachment && (ClippingAttachment) attachment == null) {
                    throw null;
                }
            }
            // Clipping ends after the slot whose data is the clip's model, so the clip covers the
            // slots in between.
            ColorItem clip = this.clipper.clipAttachment;
            if (clip != null && clip.model == slot.data) {
                this.clipper.clipEnd();
            }
        }
        // Ends any clip still open, so the next pass starts unclipped.
        this.clipper.clipEnd();
    }

    public void drawMeshes(PolygonBatch batch, Camera2D skeleton) {
        if (batch == null) throw new IllegalArgumentException("batch cannot be null.");
        if (skeleton == null) throw new IllegalArgumentException("skeleton cannot be null.");
        boolean premultipliedAlpha = this.premultipliedAlpha;
        // The premultiplied flag is only changed while the batch is not drawing. A batch that was
        // drawing is ended first and begun again afterwards.
        if (batch.premultiplied != premultipliedAlpha) {
            boolean drawing = batch.drawing;
            if (drawing) batch.end();
            batch.premultiplied = premultipliedAlpha;
            if (drawing) batch.begin();
        }

        // These keep the last attachment's data between iterations. They are read only when the
        // current iteration set a texture.
        float[] vertices = null;
        short[] triangles = null;
        int verticesLength = 0;
        float[] uvs = null;
        Color attachmentColor = null;

        Color skeletonColor = skeleton.color;
        float skeletonR = skeletonColor.r, skeletonG = skeletonColor.g, skeletonB = skeletonColor.b;
        float skeletonA = skeletonColor.a;

        Array drawOrder = skeleton.slots;
        int n = drawOrder.size;
        BlendMode blendMode = null;
        for (int i = 0; i < n; i++) {
            Slot slot = (Slot) drawOrder.get(i);
            if (!slot.bone.active) continue;
            // Stride per vertex: while clipping only x and y are written, since clipTriangles
            // receives the colors and uvs separately. Otherwise 6 floats hold x, y, color, dark
            // color, u and v.
            int verticesLength2 = clipper.isClipping() ? 2 : 6;
            LabelBase attachment = slot.attachment;
            Texture3D texture;
            if (attachment instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment) attachment;
                vertices = this.vertexBuffer.items;
                region.updateWorldVertices(slot.bone, vertices, 0, verticesLength2);
                triangles = TRIANGLE_INDICES;
                texture = region.getRegion().texture;
                uvs = region.uvs;
                attachmentColor = region.color;
                // Four vertices times the stride: 6 << 2 = 24 floats, or 8 when clipping.
                verticesLength = verticesLength2 << 2;
            } else if (attachment instanceof RegionMapper) {
                RegionMapper mesh = (RegionMapper) attachment;
                int numVertices2 = mesh.pointCount;
                // pointCount counts floats in x, y pairs, so halving it gives the vertex count.
                // For example, 8 points give 4 vertices and 24 floats at stride 6.
                verticesLength = (numVertices2 >> 1) * verticesLength2;
                vertices = this.vertexBuffer.ensureCapacity(verticesLength);
                mesh.mapVertices(slot, 0, numVertices2, vertices, 0, verticesLength2);
                triangles = mesh.indices;
                texture = mesh.getRegion().texture;
                uvs = mesh.mappedPoints;
                attachmentColor = mesh.bounds;
            } else {
                if (attachment instanceof ColorItem) {
                    ColorItem clip = (ColorItem) attachment;
                    this.clipper.clipStart(slot, clip);
                    continue;
                }
                if (attachment instanceof ClippingAttachment && (ClippingAttachment) attachment == null) {
                    throw null;
                }
                // With no texture nothing is drawn, but the clip-end check below still runs for
                // this slot.
                texture = null;
            }

            if (texture != null) {
                Color slotColor = slot.slotColor;
                float a2 = slotColor.a * skeletonA * attachmentColor.a;
                float a = a2 * 255.0f;
                float multiplier = premultipliedAlpha ? a : 255.0f;
                BlendMode slotBlendMode = slot.data.blendMode;
                if (slotBlendMode != blendMode) {
                    blendMode = slotBlendMode;
                    if (blendMode == BlendMode.additive && premultipliedAlpha) {
                        blendMode = BlendMode.normal;
                        a = 0.0f;
                    }
                    batch.setBlendFunction(blendMode.srcFactor(premultipliedAlpha), blendMode.dstFactor);
                }
                // These hold the skeleton and attachment color already scaled by the multiplier,
                // so the slot color and the dark color below both build on them.
                float r = skeletonR * attachmentColor.r * multiplier;
                float g = skeletonG * attachmentColor.g * multiplier;
                float b = skeletonB * attachmentColor.b * multiplier;
                int tmpColor = (int) (slotColor.r * r) | (int) (slotColor.g * g) << 8 |
                               (int) (slotColor.b * b) << 16 | (int) a << 24;
                float f = DensityUtils.packColor(tmpColor);
                Color slotDarkColor = slot.darkColor;
                // The dark color has no alpha byte and is 0 when the slot has none.
                float f2 = slotDarkColor == null ? 0.0f : DensityUtils.packColor((int) (slotDarkColor.r * r) | ((int) (slotDarkColor.g * g) << 8) | ((int) (slotDarkColor.b * b) << 16));
                if (this.clipper.isClipping()) {
                    // Clipping rebuilds the vertices with both packed colors and the uvs. This
                    // path passes true, where drawTwoColorMeshes passes false with a zero dark
                    // color.
                    this.clipper.clipTriangles(vertices, triangles, triangles.length, uvs, f, f2, true);
                    VertexBuffer clippedVertices = this.clipper.clippedVertices;
                    IndexBuffer clippedIndices = this.clipper.clippedIndices;
                    batch.drawMesh(texture, clippedVertices.items, 0, clippedVertices.count, clippedIndices.items, 0, clippedIndices.count);
                } else {
                    // Vertex info: x,y,color1,color2,u,v
                    for (int vv = 2, uu = 0; vv < verticesLength; vv += 6, uu += 2) {
                        vertices[vv] = f;
                        vertices[vv + 1] = f2;
                        vertices[vv + 2] = uvs[uu];
                        vertices[vv + 3] = uvs[uu + 1];
                    }
                    batch.drawMesh(texture, vertices, 0, verticesLength, triangles, 0, triangles.length);
                }
            }

            ColorItem clip = this.clipper.clipAttachment;
            if (clip != null && clip.model == slot.data) {
                this.clipper.clipEnd();
            }
        }
        this.clipper.clipEnd();
    }

    /**
     * Same walk as drawMeshes, but with one packed color per vertex at stride 5, and the batch's
     * premultiplied setting is left as it is.
     */
    public void drawTwoColorMeshes(TwoColorBatch twoColorBatch, Camera2D skeleton) {
        if (twoColorBatch == null) throw new IllegalArgumentException("batch cannot be null.");
        if (skeleton == null) throw new IllegalArgumentException("skeleton cannot be null.");
        boolean premultipliedAlpha = this.premultipliedAlpha;

        float[] vertices = null;
        short[] triangles = null;
        float[] uvs = null;
        int verticesLength = 0;
        Color attachmentColor = null;

        Color skeletonColor = skeleton.color;
        float skeletonR = skeletonColor.r, skeletonG = skeletonColor.g, skeletonB = skeletonColor.b, skeletonA = skeletonColor.a;

        Array drawOrder = skeleton.slots;
        int n = drawOrder.size;
        BlendMode blendMode = null;
        for (int i = 0; i < n; ++i) {
            Slot slot = (Slot) drawOrder.get(i);
            Bone bone = slot.bone;
            if (!bone.active) continue;
            // Stride 2 while clipping, else 5 for x, y, color, u and v, so a region then needs 20
            // floats.
            int verticesLength2 = clipper.isClipping() ? 2 : 5;
            LabelBase attachment = slot.attachment;
            Texture3D texture;

            if (attachment instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment) attachment;
                vertices = this.vertexBuffer.items;
                region.updateWorldVertices(bone, vertices, 0, verticesLength2);
                triangles = TRIANGLE_INDICES;
                texture = region.getRegion().texture;
                uvs = region.uvs;
                attachmentColor = region.color;
                verticesLength = verticesLength2 << 2;
            } else if (attachment instanceof RegionMapper) {
                RegionMapper mesh = (RegionMapper) attachment;
                int regionVertices = mesh.pointCount;
                // The vertex count is pointCount >> 1. For example, 10 points give 5 vertices and
                // 25 floats.
                verticesLength = (regionVertices >> 1) * verticesLength2;
                vertices = this.vertexBuffer.ensureCapacity(verticesLength);
                mesh.mapVertices(slot, 0, regionVertices, vertices, 0, verticesLength2);
                triangles = mesh.indices;
                texture = mesh.getRegion().texture;
                uvs = mesh.mappedPoints;
                attachmentColor = mesh.bounds;
            } else {
                if (attachment instanceof ColorItem) {
                    ColorItem clip = (ColorItem) attachment;
                    this.clipper.clipStart(slot, clip);
                    continue;
                }
                if (attachment instanceof ClippingAttachment && (ClippingAttachment) attachment == null) {
                    throw null;
                }
                texture = null;
            }

            if (texture != null) {
                Color color2 = slot.slotColor;
                float a2 = color2.a * skeletonA * attachmentColor.a;
                float a = a2 * 255.0f;
                float multiplier = premultipliedAlpha ? a : 255.0f;
                BlendMode slotBlendMode = slot.data.blendMode;
                if (slotBlendMode != blendMode) {
                    blendMode = slotBlendMode;
                    if (blendMode == BlendMode.additive && premultipliedAlpha) {
                        blendMode = BlendMode.normal;
                        a = 0.0f;
                    }
                    twoColorBatch.setBlendFunction(blendMode.srcFactor(premultipliedAlpha), blendMode.dstFactor);
                }
                // Same byte layout as the other paths, with red low and alpha high, built here in
                // reverse order.
                int tmpColor = (int) ((color2.b * skeletonB * attachmentColor.b) * multiplier) << 16 |
                               (int) ((color2.g * skeletonG * attachmentColor.g) * multiplier) << 8 |
                               (int) ((color2.r * skeletonR * attachmentColor.r) * multiplier) | (int) a << 24;
                float packedColor = DensityUtils.packColor(tmpColor);
                if (this.clipper.isClipping()) {
                    this.clipper.clipTriangles(vertices, triangles, triangles.length, uvs, packedColor, 0.0f, false);
                    VertexBuffer clippedVertices = this.clipper.clippedVertices;
                    IndexBuffer clippedIndices = this.clipper.clippedIndices;
                    twoColorBatch.drawMesh(texture, clippedVertices.items, 0, clippedVertices.count, clippedIndices.items, 0, clippedIndices.count);
                } else {
                    // Vertex info: x,y,color,u,v
                    for (int vv = 2, uu = 0; vv < verticesLength; vv += 5, uu += 2) {
                        vertices[vv] = packedColor;
                        vertices[vv + 1] = uvs[uu];
                        vertices[vv + 2] = uvs[uu + 1];
                    }
                    twoColorBatch.drawMesh(texture, vertices, 0, verticesLength, triangles, 0, triangles.length);
                }
            }

            // As in draw, clipping ends after the matching slot, and once more when the pass ends.
            ColorItem clip = this.clipper.clipAttachment;
            if (clip != null && clip.model == slot.data) {
                this.clipper.clipEnd();
            }
        }
        this.clipper.clipEnd();
    }
}
