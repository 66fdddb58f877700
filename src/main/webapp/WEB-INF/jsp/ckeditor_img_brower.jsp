<%@ page contentType="text/html; charset=UTF-8" session="false" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>图片浏览</title></head>
<body>
<script type="text/javascript">
    function choose(url) {
        window.opener.CKEDITOR.tools.callFunction('${fn:escapeXml(ckeditorUploadCommand.CKEditorFuncNum)}', url);
        window.close();
    }
</script>
<c:forEach items="${ckeditorUploadCommand.images}" var="module">
    <h3><c:out value="${module.key}"/></h3>
    <c:forEach items="${module.value}" var="image">
        <c:url var="src" value="/ckeditor/getFile.do"><c:param name="module" value="${module.key}"/><c:param name="fileName" value="${image}"/></c:url>
        <c:url var="del" value="/ckeditor/deleteImage.do"><c:param name="module" value="${module.key}"/><c:param name="fileName" value="${image}"/></c:url>
        <p><a href="#" onclick="choose('${src}')"><img src="${src}" height="100"></a> <c:out value="${image}"/> <a href="${del}">删除</a></p>
    </c:forEach>
</c:forEach>
</body>
</html>
