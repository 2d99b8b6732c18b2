package nfilter;

import java.io.File;

/**
 * su 실행 파일 경로마다 파일이 있는지 확인해 suFound 에 기록한다.
 */
final class RootCheckTask implements Runnable {
	final AntivirusChecker checker;

	RootCheckTask(AntivirusChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		for (int i = 0; i < checker.suPaths.length; i++) {
			// suFound must be at least as long as suPaths; slot i records path i.
			checker.suFound[i] = new File(checker.suPaths[i]).exists();
		}
	}
}
