package com.velvovan.iPhoneToAndroid;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class NSDictionary extends NSObject {
	protected final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

	/** Loads an Apple XML plist whose root is a dict from the assets; null when it can't be read. */
	public static NSMutableDictionary dictionaryWithContentsOfFile(Context context, String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return (NSMutableDictionary) read(in);
		} catch (IOException | XmlPullParserException e) {
			return null;
		}
	}

	static Object read(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(in, "UTF-8");
		p.nextTag();
		p.nextTag();
		return parse(p);
	}

	/** Reads the element at the parser's start tag, leaving the parser on its end tag. */
	private static Object parse(XmlPullParser p) throws IOException, XmlPullParserException {
		String tag = p.getName();
		if (tag.equals("dict")) {
			NSMutableDictionary dict = new NSMutableDictionary();
			while (p.nextTag() == XmlPullParser.START_TAG) {
				String key = p.nextText();
				p.nextTag();
				dict.setObject(parse(p), key);
			}
			return dict;
		}
		if (tag.equals("array")) {
			NSMutableArray array = new NSMutableArray();
			while (p.nextTag() == XmlPullParser.START_TAG)
				array.addObject(parse(p));
			return array;
		}
		if (tag.equals("true") || tag.equals("false")) {
			p.nextTag();
			return new NSNumber(tag.equals("true") ? 1 : 0);
		}
		String text = p.nextText();
		if (tag.equals("integer") || tag.equals("real"))
			return new NSNumber(Double.parseDouble(text));
		return text;
	}

	public Object objectForKey(String key) {
		return map.get(key);
	}

	/** Walks "a/b/c" through nested dicts; a numeric segment indexes an array. Null when any segment is missing. */
	public Object getData(String keyPath) {
		Object o = this;
		for (String key : keyPath.split("/")) {
			if (o instanceof NSDictionary) {
				o = ((NSDictionary) o).map.get(key);
			} else if (o instanceof NSMutableArray) {
				NSMutableArray array = (NSMutableArray) o;
				int i;
				try {
					i = Integer.parseInt(key);
				} catch (NumberFormatException e) {
					return null;
				}
				o = i >= 0 && i < array.count() ? array.objectAtIndex(i) : null;
			} else {
				return null;
			}
		}
		return o;
	}

	public NSNumber getNSNumber(String keyPath) {
		return (NSNumber) getData(keyPath);
	}

	public Set<Object> allKeys() {
		return new LinkedHashSet<Object>(map.keySet());
	}
}
