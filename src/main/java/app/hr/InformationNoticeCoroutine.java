/*
 * Collects the text of every table cell in one section of the factory's document into a single
 * newline-separated string, running as a Kotlin suspend lambda. create and invoke each make a
 * fresh copy bound to the given continuation and scope. invoke then runs invokeSuspend once, which
 * finishes without suspending and returns the string as the coroutine's result.
 */
package app.hr;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@DebugMetadata(c = "fr.ixneria.dmp.hr.tools.HRFactory$getInformationNotice$2", f = "HRFactory.kt", l = {}, m = "invokeSuspend")
public final class InformationNoticeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final HRFactory factory;

    public InformationNoticeCoroutine(HRFactory factory, Continuation continuation) {
        super(2, continuation);
        this.factory = factory;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // A new instance per start keeps one run's scope out of another; only factory carries
        // over.
        InformationNoticeCoroutine copy = new InformationNoticeCoroutine(this.factory, continuation);
        copy.scope = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation c1 = (Continuation) continuation;
        InformationNoticeCoroutine copy = new InformationNoticeCoroutine(this.factory, c1);
        copy.scope = (CoroutineScope) scope;
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        String text = "";
        try {
            // These throws never run. They exist so the try can name the three checked exceptions
            // in its catch clauses, which the compiler rejects if the body cannot throw them.
            // XPath errors from selectNodes match none of those types and propagate out of
            // invokeSuspend.
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (ParserConfigurationException) null;
            }
            if (false) {
                throw (SAXException) null;
            }
            // Selects the td text nodes in tbody rows of any section that has a descendant
            // templateId with exactly that root. No match, or a null list, means zero loop rounds
            // and an empty result.
            NodeList list = HRFactory.selectNodes(this.factory,
                    "//h:ClinicalDocument//h:section[descendant::h:templateId/@root='1.3.6.1.4.1.19376.1.4.1.2.16']/h:text/h:table/h:tbody/h:tr/h:td/text()",
                    this.factory.document);
            int intValue;
            if (list != null) {
                int length = list.getLength();
                intValue = new Integer(length);
            } else {
                intValue = 0;
            }
            for (int num = 0; num < intValue; num++) {
                StringBuilder builder = new StringBuilder().append(text);
                Node item;
                String nodeValue;
                String trimmed;
                if (list != null && (item = list.item(num)) != null && (nodeValue = item.getNodeValue()) != null) {
                    trimmed = StringsKt.trim((CharSequence) nodeValue).toString();
                } else {
                    trimmed = null;
                }
                text = builder.append(trimmed).toString();
                int intValue1;
                if (list != null) {
                    int length = list.getLength();
                    intValue1 = new Integer(length);
                } else {
                    intValue1 = 0;
                }
                // Inside the loop num is always below the length, so a newline follows every cell,
                // the last one included: cells "A" and " B " give "A\nB\n".
                if (num < intValue1) {
                    text = text + "\n";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return text;
    }
}
