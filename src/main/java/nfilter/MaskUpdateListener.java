package nfilter;

/**
 * 보안 입력기에 의한 내용 반영 후 클라이언트 측에서 발동 및 실행되는 리스너.
 * 
 */
public interface MaskUpdateListener
{
	/**
	 * 노출 데이터 등록.
	 * 
	 * @param event
	 *            데이터.
	 */
	public void onMaskChanged(MaskEvent event);
}
