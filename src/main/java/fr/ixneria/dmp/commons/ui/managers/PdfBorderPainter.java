package fr.ixneria.dmp.commons.ui.managers;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Keep;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
		d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0004\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u001f\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ(\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u0005H\u0016R\u0010\u0010\u0004\u001a\u00020\u00058\u0002X\u0083\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014",
		d2 = {"Lfr/ixneria/dmp/commons/ui/managers/PdfBorderPainter;", "Lcom/github/barteksc/pdfviewer/listener/OnDrawListener;", "pdfView", "Lcom/github/barteksc/pdfviewer/PDFView;", "borderColor", "", "isFullScreen", "", "(Lcom/github/barteksc/pdfviewer/PDFView;IZ)V", "paint", "Landroid/graphics/Paint;", "onLayerDrawn", "", "canvas", "Landroid/graphics/Canvas;", "pageWidth", "", "pageHeight", "displayedPage", "Companion", "dmp-mobile-common_productionRelease"},
		mv = {1, 1, 16}
)
public final class PdfBorderPainter implements OnDrawListener {
	public final Paint paint;
	public final PDFView pdfView;
	public final int borderColor;
	public final boolean isFullScreen;
	private static final float PADDING = 8.0F;

	static {
		new Companion(null);
	}

	@Override
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
		float startX;
		float stopX;
		float startY;
		float stopY;
		if(!this.isFullScreen) {
			startX = (float)displayedPage * -1.0F * pageWidth;
			startY = (float)displayedPage * pageHeight;
			stopX = startX + pageWidth;
			stopY = (float)(displayedPage + 1) * pageHeight - PADDING;
			canvas.drawLine(startX, startY, stopX, startY, this.paint);
			canvas.drawLine(startX, stopY, stopX, stopY, this.paint);
			canvas.drawLine(startX, startY, startX, stopY, this.paint);
			canvas.drawLine(stopX, startY, stopX, stopY, this.paint);
		} else {
			startX = (float)displayedPage * -1.0F * pageWidth;
			stopX = startX + pageWidth;
			startY = stopX - 1.0F;
			stopY = (float)this.pdfView.getPageCount() * pageHeight - 1.0F;
			float itY = startX + 1.0F;
			float itX = (float)displayedPage * pageHeight + 1.0F;
			float bottomStartY = ((float)displayedPage + 1.0F) * pageHeight - 1.0F;
			canvas.drawLine(itY, 1.0F, itY, stopY, this.paint);
			canvas.drawLine(startY, 1.0F, startY, stopY, this.paint);
			canvas.drawLine(itY, 1.0F, startY, 1.0F, this.paint);

			for(int page = 0; page < displayedPage - 1 && page < this.pdfView.getPageCount(); ++page) {
				float h = ((float)page + 1.0F) * pageHeight - 1.0F;
				canvas.drawLine(itY, h, startY, h, this.paint);
			}

			canvas.drawLine(itY, itX, startY, itX, this.paint);
			canvas.drawLine(itY, bottomStartY, startY, bottomStartY, this.paint);
			int pageCount = this.pdfView.getPageCount();

			for(int page = displayedPage + 1; page < pageCount; ++page) {
				float h = ((float)page + 1.0F) * pageHeight - 1.0F;
				canvas.drawLine(itY, h, startY, h, this.paint);
			}
		}

	}

	public PdfBorderPainter(PDFView pdfView, int borderColor, boolean isFullScreen) {
		this.pdfView = pdfView;
		this.borderColor = borderColor;
		this.isFullScreen = isFullScreen;
		this.paint = new Paint();
		this.paint.setColor(this.borderColor);
		this.paint.setStyle(Paint.Style.STROKE);
	}

	@Metadata(
			d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0007\n\0\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005",
			d2 = {"Lfr/ixneria/dmp/commons/ui/managers/PdfBorderPainter$Companion;", "", "()V", "PADDING", "", "dmp-mobile-common_productionRelease"},
			mv = {1, 1, 16}
	)
	@Keep
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
