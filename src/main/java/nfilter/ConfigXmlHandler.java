/*
 * Collects the text found inside a pub element of a configuration XML document into the public
 * description field while a SAX parser walks it. startElement and endElement turn the
 * inDescription flag on and off around pub, and characters only keeps text while that flag is set.
 */
package nfilter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 설정 XML SAX 핸들러
 * 
 */
public final class ConfigXmlHandler extends DefaultHandler
{

	/**
	 * 설명.
	 */
	public String description;

	/**
	 * 설명부가 위치하는 경우 기준.
	 */
	private boolean inDescription = false;

	/**
	 * 생성자.
	 * 
	 */
	public ConfigXmlHandler()
	{
		super();
	}

	/**
	 * 문서 마감시.
	 * 
	 */
	@Override
	public final void endDocument()
	{
	}

	/**
	 * 시작 태그를 만났을 때.
	 * 
	 */
	@Override
	public final void startElement(String uri, String localName, String name,
			Attributes el)
	{
		// valueOf throws IllegalArgumentException for any local name other than nfilter or pub,
		// including an empty name from a parser that is not namespace-aware, so such documents
		// abort parsing.
		ElementType element = ElementType.valueOf(localName);

		switch (element)
		{
		case pub:
			String value = el.getValue("desc");
			this.inDescription = true;
			break;
		case nfilter:
			break;
		default:
			break;
		}
	}

	/**
	 * 닫는 태그를 만났을 때.
	 * 
	 */
	@Override
	public final void endElement(String uri, String localName, String name)
	{
		ElementType element = ElementType.valueOf(localName);

		switch (element)
		{
		case pub:
			// Clearing the flag stops text after the closing pub tag from being added.
			this.inDescription = false;
			break;
		case nfilter:
			break;
		default:
			break;
		}
	}

	/**
	 * 내부값을 만났을 때.
	 * 
	 */
	@Override
	public final void characters(char ch[], int start, int length)
	{
		String value = null;
		if (this.inDescription)
		{
			value = new String(ch, start, length).trim();
			// SAX may deliver one text run in several calls, so each trimmed chunk is appended;
			// description stays null until some pub text arrives.
			this.description = this.description == null ? value : this.description + value;
		}
	}

	/**
	 * 태그 구분자.
	 */
	enum ElementType
	{
		/**
		 * 도큐먼트 루트.
		 */
		nfilter,
		pub
	}

}
