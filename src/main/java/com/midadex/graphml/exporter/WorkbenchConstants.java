/*
 * Holds only String constants, with no methods or state: XML namespace text, file extensions,
 * label and heading text, JSON and GraphML path segments, and relative paths under docs/ and
 * models/. A class gets them either by implementing the interface, which brings every name into
 * scope unqualified, or by naming them as WorkbenchConstants.X. Each field is implicitly public
 * static final and set from a literal, so it is a compile-time constant that javac copies into
 * each class that reads it. After a value changes, those classes must be recompiled to see it.
 */
package com.midadex.graphml.exporter;

public interface WorkbenchConstants {
	
	/**
	 * The value is the standard XHTML namespace URI, and XMLNS is the attribute name that declares
	 * a namespace, so the two together form a default-namespace declaration.
	 */
	public static final String HTTP_WWW_W3_ORG_1999_XHTML = "http://www.w3.org/1999/xhtml";
	public static final String XMLNS = "xmlns";
	/**
	 * The slash on both sides lets the value be joined between two path parts without adding
	 * separators; the same holds for _JSON_ and _GRAPHML_ further down.
	 */
	public static final String _STATIC_PATH_ = "/static/";
	public static final String _UNPROCESSED_ = "UNPROCESSED";
	public static final String _OTHER_ = "Other";
	/**
	 * Extensions come in two forms: with a leading dot (_REQIFZ, _REQIF, _GRAPHML, _JSON), which
	 * suits building file names and suffix tests, and bare (REQIF, REQIFZ, UML2 and the rest),
	 * which suits comparing an extension already split off. Example: "spec" + _REQIFZ gives
	 * "spec.reqifz", while "spec.reqifz".endsWith(_REQIF) is false because the z follows.
	 */
	public static final String _REQIFZ = ".reqifz";
	public static final String _REQIF = ".reqif";
	/**
	 * The same token is written literally inside the DOCS_* and REQIF_CONTENT paths further down,
	 * so changing it here alone leaves those paths holding the old token.
	 */
	public static final String _ROOT_CONTEXT_ = "%ROOT_CONTEXT%";
	public static final String REQIF = "reqif";
	public static final String REQIFZ = "reqifz";
	
	public static final String UML2 = "uml2";
	public static final String DNX = "dnx";
	public static final String EMX = "emx";
	public static final String XMI = "xmi";
	public static final String XML = "xml";
	public static final String EFX = "efx";
	public static final String UNKNOWN = "UNKNOWN";
	
	/**
	 * With String.matches, the pattern needs "UC-", two or more capital letters, a hyphen, exactly
	 * three digits, then any run of ASCII letters. "UC-AB-123" and "UC-ABCD-007x" match, while
	 * "UC-A-123" (one letter) and "UC-AB-12" (two digits) do not. Lower-case letters are accepted
	 * only after the digits.
	 */
	public static final String USE_CASE_NAME_REGEX = "UC-[A-Z][A-Z][A-Z]*-[0-9][0-9][0-9][a-zA-Z]*";

	/**
	 * PH1 is also the leading text of _PH1_PAGE_NR_SECTION_ and _PH1_REQUIREMENT_, so
	 * startsWith(PH1) is true for both of those values.
	 */
	public static final String PH2 = "PH2";
	public static final String PH1 = "PH1";

	/**
	 * From here on the values are literal label text with spaces, case and punctuation kept
	 * exactly, so an equals comparison succeeds only on an identical string; "Sub System" and
	 * "SubSystem" differ.
	 */
	public static final String REFERENZDATEN = "Referenzdaten";
	public static final String CONTAINS = "contains";
	public static final String BUSINESS_DOMAIN = "Business Domain";
	public static final String FUNCTIONAL_AREA = "Functional Area";
	
	public static final String DESCRIPTION = "Description";
	public static final String PROVISION = "Provision";
	public static final String PART_OF = "part-of";
	public static final String EXCEL_ROW = "excel-row";
	public static final String USAGE = "usage";
	public static final String SUB_SYSTEM = "Sub System";
	public static final String QUERY_STRING = "queryString";
	public static final String CLASSIFICATION = "classification";
	public static final String _PROVENANCE_ = "provenance";
	public static final String SUB_SYSTEM_COMPONENT_MODEL = "Sub System Component Model";
	
	public static final String NODE_COUNT = "node-count";
	public static final String PAGE_COUNT = "page-count";
	
	public static final String TRACE = "Trace";
	public static final String CONTAINED_BY = "contained-by";

	public static final String _JSON_ = "/json/";
	public static final String _GRAPHML_ = "/graphml/";
	public static final String _GRAPHML = ".graphml";
	public static final String _JSON = ".json";
	/**
	 * DEPTH ends in a hyphen so a number can be appended directly: DEPTH + 3 gives "depth-3".
	 * DEPTH_INFINITE shares that prefix, so startsWith(DEPTH) is true for both forms.
	 * REFERENCED_BY_ likewise ends in a hyphen for a suffix.
	 */
	public static final String DEPTH = "depth-";
	public static final String DEPTH_INFINITE = "depth-infinite";
	public static final String ORIGINAL_SOURCE = "original-source";
	public static final String REFERENCED_BY_ = "referenced-by-";
	
	/**
	 * _NACHRICHTEN_ in this group and NACHRICHTEN further down hold the same text. As equal
	 * compile-time constants they are the same interned String, so even == between them is true.
	 */
	public static final String _ADMIN_TOOL_ = "AdminTool";
	public static final String _BATCH_ = "Batch";
	public static final String _BATCH_PROCESSING_ = "Batch Processing";
	public static final String _BENACHRICHTIGUNGSGRUPPE_ = "Benachrichtigungsgruppe";
	public static final String _BUNDESAGENTUR_ = "Bundesagentur";
	public static final String _CA_GEN_ = "CaGen";
	public static final String _COMMENTS_QUESTIONS_ = "Comments/Questions";
	public static final String _COTS_ = "COTS";
	public static final String _CURAM_ = "Curam";
	public static final String _CUSTOM_COMPONENTS_ = "Custom Components";
	public static final String _E_AKTE_ = "eAkte";
	public static final String _E_AMS_ = "eAMS";
	public static final String _ELISE_ = "Elise";
	public static final String _EMAIL_ = "Email";
	public static final String _EURES_ = "EURES";
	public static final String _EXTERNAL_ = "External";
	public static final String _EXTERNAL_WEB_SITE_ = "External Web Site";
	public static final String _EXTERNES_GUI_ = "Externes GUI";
	public static final String _FELDERSUCHE_ = "Feldersuche";
	public static final String _HANDOVER_ = "Handover";
	public static final String _HE_COMMENT_ = "HE Comment";
	public static final String _HELPLINE_ = "Helpline";
	public static final String _HLD_ = "HLD";
	public static final String _IMPLEMENTATION_ = "Implementation";
	
	public static final String _IN_THE_CODE_ = "In the code";
	public static final String _INFOKANAL_ = "Infokanal";
	public static final String _INHALT_ = "Inhalt";
	public static final String _INSERAT_ = "Inserat";
	public static final String _JP_ = "JP";
	public static final String _JP_EXTERN_ = "JP Extern";
	/**
	 * This contains '&', which XML requires to be written as &amp; in text and attribute values.
	 */
	public static final String _K_W_ = "K&W";
	public static final String _KOMM_BOX_ = "KommBox";
	public static final String _MESSAGE_TYPE_ = "Message Type";
	public static final String _NACHRICHTEN_ = "Nachrichten";
	public static final String _NOTIFICATION_ID_ = "Notification ID";
	public static final String _PARAMETERS_ = "Parameters";
	public static final String _PH1_PAGE_NR_SECTION_ = "PH1 - PageNr/Section";
	public static final String _PH1_REQUIREMENT_ = "PH1 - Requirement";
	public static final String _PORTION_ = "Portion";
	public static final String _PORTION1_ = "Portion1";
	public static final String _POST_ = "Post";
	public static final String _PROTOKOLL_ = "Protokoll";
	public static final String _PST_ = "PST";
	public static final String _RECEIVER_ = "Receiver";
	public static final String _SFU_COCKPIT_ = "SFU Cockpit";
	public static final String _SOURCE_SYSTEM_ = "Source System";
	public static final String _SUPPORT_ = "Support";
	public static final String _TARGET_SYSTEM_ = "Target System";
	public static final String _TECHNICAL_SOLUTION_ = "Technical Solution";
	/**
	 * Every name USE_CASE_NAME_REGEX accepts starts with this value, so startsWith(_UC_) is a
	 * necessary test but not a sufficient one: "UC-x" passes it and fails the pattern.
	 */
	public static final String _UC_ = "UC-";
	public static final String _WATSON_ = "Watson";
	public static final String _WEB_SITE_ = "Web Site";
	public static final String _WHY_THIS_IS_NOT_CLEAR_ = "Why this is not clear!";

	/**
	 * The values have a prefix, a colon and a local name. In XML the colon separates a namespace
	 * prefix from a local name, so as element or attribute names they need the ams prefix bound to
	 * a namespace.
	 */
	public static final String AMS_CONTENT_INSERT = "ams:content-insert";
	public static final String AMS_DOCUMENT_DATE = "ams:document-date";
	public static final String AMS_DOCUMENT_TITLE = "ams:document-title";
	public static final String AMS_DOCUMENT_VERSION = "ams:document-version";
	public static final String AMS_INSERT_LOGO = "ams:insert-logo";
	public static final String AMS_INSERT_SERVICE_OVERVIEW = "ams:insert-service-overview";
	
	/**
	 * These paths are relative, so java.io.File or java.nio.file.Path resolves them against the
	 * process working directory. Some contain spaces or a plus sign, which need percent-encoding
	 * if turned into URIs. Values ending in a slash name directories, so a file name can be
	 * appended with no separator; the rest name single files.
	 */
	public static final String DOCS_WORK_PRODUCTS_EXCEL_KOPIE_VON_NACHRICHTEN_BENACHRICHTIGUNGEN_P1_XLSX = "docs/work-products/excel/Kopie von Nachrichten_Benachrichtigungen_P1+.xlsx";
	public static final String DOCS_WORK_PRODUCTS_EXCEL_SYSTEM_CONTEXT_NACHRICHTEN_BENACHRICHTIGUNGEN_P1_XLSX = "docs/work-products/excel/System-context-Nachrichten_Benachrichtigungen_P1+.xlsx";
	public static final String DOCS_WORK_PRODUCTS_GRAPHML_FUNCTIONAL_SERVICES = "docs/work-products/graphml/functional-services/";
	public static final String DOCS_WORK_PRODUCTS_GRAPHML_FUNCTIONAL_STRUCTURE = "docs/work-products/graphml/functional-structure/";
	public static final String DOCS_WORK_PRODUCTS_GRAPHML_FUNCTIONAL_STRUCTURE_GRAPHML = "docs/work-products/graphml/functional-structure.graphml";
	public static final String DOCS_WORK_PRODUCTS_GRAPHML_SERVICE_MODEL_GRAPHML = "docs/work-products/graphml/service-model.graphml";
	public static final String DOCS_WORK_PRODUCTS_GRAPHML_SYSTEM_CONTEXT_GRAPHML = "docs/work-products/graphml/system-context.graphml";
	public static final String DOCS_WORK_PRODUCTS_IMG_FUNCTIONAL_SERVICES = "docs/work-products/img/functional-services/";
	public static final String DOCS_WORK_PRODUCTS_IMG_FUNCTIONAL_STRUCTURE = "docs/work-products/img/functional-structure/";
	public static final String DOCS_WORK_PRODUCTS_JSON_FUNCTIONAL_SERVICES = "docs/work-products/json/functional-services/";
	public static final String DOCS_WORK_PRODUCTS_JSON_KOPIE_VON_NACHRICHTEN_BENACHRICHTIGUNGEN_P1_JSON = "docs/work-products/json/Kopie von Nachrichten_Benachrichtigungen_P1+.json";
	public static final String DOCS_WORK_PRODUCTS_JSON_UC_SUMMARY_JSON = "docs/work-products/json/uc-summary.json";
	public static final String DOCS_WORK_PRODUCTS_JSON_NFRS_JSON = "docs/work-products/json/nfrs.json";
	public static final String DOCS_WORK_PRODUCTS_IMG_SERVICE_PNG = "docs/work-products/img/service.png";
	public static final String DOCS_WORK_PRODUCTS_IMG_SYSTEM_CONTEXT_SUMMARY_PNG = "docs/work-products/img/system-context-summary.png";
	public static final String DOCS_WORK_PRODUCTS_IMG_SYSTEM_CONTEXT_IO_PNG = "docs/work-products/img/system-context-io.png";
	
	public static final String DOCS_WORK_PRODUCTS_EXCEL_ANFORDERUNGSLISTE_P1_APR_17_XLSX = "docs/work-products/excel/Anforderungsliste-P1+_29-Apr-17.xlsx";
	
	/**
	 * These paths hold the literal %ROOT_CONTEXT% token and are not usable as stored:
	 * DOCS_REQIF.replace(_ROOT_CONTEXT_, "demo") gives "docs/demo/reqif/". The percent signs are
	 * plain characters to String.replace, but String.format would parse them as format syntax.
	 */
	public static final String DOCS_REQIF = "docs/%ROOT_CONTEXT%/reqif/";
	public static final String DOCS_UML = "docs/%ROOT_CONTEXT%/uml/";

	public static final String DOCS_JSON_REQIF_EXPANDED = "docs/%ROOT_CONTEXT%/json/reqif/expanded/";
	public static final String REQIF_CONTENT = "%ROOT_CONTEXT%/json/reqif/content/";
	public static final String DOCS_JSON_UML2_CONTENT = "docs/%ROOT_CONTEXT%/json/uml2/content/";
	public static final String DOCS_GRAPHML_REQIF = "docs/%ROOT_CONTEXT%/graphml/reqif/";
	public static final String DOCS_JSON_REQIF_OVERVIEW_JSON = "docs/%ROOT_CONTEXT%/json/reqif/overview.json";
	public static final String DOCS_HTML_REQIF_CONTENT_SPEC_OBJECTS = "docs/%ROOT_CONTEXT%/html/reqif/content/core-objects/";

	/**
	 * Each of these three names a single .json file, not a directory, and still carries the token
	 * to replace.
	 */
	public static final String DOCS_REQIF_MAPS_MAP_TARGET_SOURCE_JSON = "docs/%ROOT_CONTEXT%/reqif/json/maps/mapTarget2Source.json";
	public static final String DOCS_REQIF_MAPS_MAP_SOURCE_TARGET_JSON = "docs/%ROOT_CONTEXT%/reqif/json/maps/mapSource2Target.json";
	public static final String DOCS_REQIF_MAPS_MAP_SOURCE_MINED_FOREIGN_KEYS = "docs/%ROOT_CONTEXT%/json/reqif/maps/mapMinedForeignKeys.json";
	
	/**
	 * The trailing colon is part of the value, so text compared to it must include the colon as
	 * well.
	 */
	public static final String SCHNITTSTELLEN_ANWENDUNGSTABELLE = "Schnittstellen/Anwendungstabelle:";
	
	public static final String DOCS_WORK_PRODUCTS_SOURCE_DOCUMENTS_20150506_TECHNOLOGIEKONZEPT_V2_HTML = "docs/work-products/source documents/20150506_Technologiekonzept_v2.html";
	
	public static final String NACHRICHTEN = "Nachrichten";
	public static final String USE_CASE = "Use Case";
	public static final String SYSTEM_CONTEXT_DIAGRAM = "System Context Diagram";
	public static final String HYPERLINK = "Hyperlink";

	public static final String MODELS_IMG_SUB_SYSTEM_COMPONENT_MODEL_PNG = "models/img/SubSystemComponentModel.png";

	public static final String MODELS_REQIF_TEMPLATES_REQUIREMENTS_TEMPLATE_REQIF = "models/reqif.templates/Requirements-template.reqif";

	public static final String DOCS_P1_UAT_EXCEL_DEFECTS_SUMMARY_01JUL2017_XLSX = "docs/p1-uat/excel/defects_summary_01JUL2017.xlsx";

	/**
	 * These four values are bare names with no path or extension, unlike the file constants around
	 * them. Comparison is case-sensitive, so "UAT" does not equal "uat".
	 */
	public static final String POI_P1_UAT_EXCEL_DEFECTS_SUMMARY_XLSX_WORKBOOK_JPF_INTERNAL = "JPF_internal";
	public static final String POI_P1_UAT_EXCEL_DEFECTS_SUMMARY_XLSX_WORKBOOK_WH_INTERNAL = "WH_internal";
	public static final String POI_P1_UAT_EXCEL_DEFECTS_SUMMARY_XLSX_WORKBOOK_CONSOLIDATED = "consolidated";
	public static final String POI_P1_UAT_EXCEL_DEFECTS_SUMMARY_XLSX_WORKBOOK_UAT = "UAT";

	public static final String JSON_P1_UAT_UNRESOLVED_WH_DEFECTS_JSON_FILE = "docs/p1-uat/json/wh_defects_04-JUL-2017.json";
	public static final String JSON_P1_UAT_UNRESOLVED_JPF_DEFECTS_JSON_FILE = "docs/p1-uat/json/jpf_defects_04-JUL-2017.json";
	public static final String JSON_P1_UAT_UNRESOLVED_UAT_DEFECTS_JSON_FILE = "docs/p1-uat/json/uat_defects_04-JUL-2017.json";

	/**
	 * The package value uses dots and the directory value uses slashes. Turning the package into a
	 * path under the directory takes PACKAGE.replace('.', '/') appended after GEN_POJO_DIR and a
	 * separator.
	 */
	public static final String JSON_P1_UAT_UNRESOLVED_DEFECTS_GEN_POJO_PACKAGE = "at.ams.ibm.iw.generate.pojos";
	public static final String JSON_P1_UAT_UNRESOLVED_DEFECTS_GEN_POJO_DIR = "src/main/java";
	public static final String JSON_P1_UAT_UNRESOLVED_DEFECTS_GEN_POJO_MAIN_CLASS = "JSONDefectsSoapEnvelope";
	/**
	 * The value is in glob form, as FileSystem.getPathMatcher accepts after a "glob:" prefix,
	 * where * stands for any file name ending in .json.
	 */
	public static final String JSON_P1_UAT_UNRESOLVED_DEFECTS_GEN_POJO_REGEX_FILE = "*.json";

	public static final String FUNCTIONAL_REQUIREMENT = "Functional Requirement";
	public static final String BUSINESS_RULE = "Business Rule";
	/**
	 * IGNORE is lower case while its neighbours are capitalised, so equals and equalsIgnoreCase
	 * give different answers for "Ignore".
	 */
	public static final String IGNORE = "ignore";
	public static final String NON_FUNCTIONAL_REQUIREMENT = "Non-Functional Requirement";
	public static final String SUB_CATAGORY = "Sub Catagory";
	public static final String LANGUAGE = "Language";
	
}
