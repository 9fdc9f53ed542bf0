// Stand-in server for local runs and tests (stubs/server): PNG pictures drawn on request with
// java.awt (headless): solid placeholders for head pictures and uploads, the rotated-arrow tiles of
// the SMS captcha (spinCodeSet.do) and the text captcha (valCode.do).

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Images {

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid square whose colour follows the text (same text, same colour). */
    static byte[] solid(String text, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = text == null ? 0 : text.hashCode();
        g.setColor(new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, size, size);
        g.dispose();
        return png(img);
    }

    /** An upward arrow turned clockwise by quarter * 90 degrees. */
    static byte[] arrow(int quarter, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, size, size);
        g.rotate(Math.toRadians(90 * quarter), size / 2.0, size / 2.0);
        g.setColor(new Color(0x2E7D32));
        Path2D p = new Path2D.Double();
        double c = size / 2.0;
        p.moveTo(c, size * 0.12);
        p.lineTo(size * 0.8, size * 0.5);
        p.lineTo(size * 0.6, size * 0.5);
        p.lineTo(size * 0.6, size * 0.88);
        p.lineTo(size * 0.4, size * 0.88);
        p.lineTo(size * 0.4, size * 0.5);
        p.lineTo(size * 0.2, size * 0.5);
        p.closePath();
        g.fill(p);
        g.dispose();
        return png(img);
    }

    /** The text drawn on a light background with a few lines through it. */
    static byte[] text(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xFFF8E1));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        g.setColor(new Color(0xB0BEC5));
        for (int i = 0; i < 4; i++) g.drawLine(0, (i + 1) * h / 5, w, h - (i + 1) * h / 6);
        g.setColor(new Color(0x1A237E));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 2 / 3));
        g.drawString(text, w / 10, h * 3 / 4);
        g.dispose();
        return png(img);
    }
}
