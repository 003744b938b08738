/*
 * Holds one record as mutable fields, with a no-argument constructor and a constructor that fills
 * only idprefactura; every other field keeps its Java default until its setter runs. Setters store
 * their argument as given, with no checks. Each String getter turns null into an empty string, so
 * a caller reading folio, xml or any other text field never receives null. getFecha and the
 * numeric getters return the field exactly as stored.
 */
package syveto.model.talones;

public class Prefacturasrecibidasbimbo implements syveto.core.GenericModel {
	/**
	 * Stays 0 when the no-argument constructor is used and setIdprefactura is never called.
	 */
	private long idprefactura;
	private String folio;
	private String serie;
	/**
	 * Among the reference fields, the only one whose getter has no null guard, so getFecha returns
	 * null when it was never set.
	 */
	private java.util.Date fecha;
	private String tipodoc;
	private String factint;
	private String site;
	private String terminospago;
	private String moneda;
	/**
	 * Held as a double and returned unchanged; it reads 0.0 until setMontodocumento runs, and
	 * callers cannot tell that from an amount that really is zero.
	 */
	private double montodocumento;
	private String rfcemisor;
	private String razonsocialemisor;
	private String direccionemisor;
	private String rfcreceptor;
	private String razonsocialreceptor;
	private String noproveedor;
	private String nombrearchivo;
	/**
	 * Can hold a long text value; it is kept as the same String reference and read back as "" when
	 * null.
	 */
	private String xml;
	
	/**
	 * String and Date fields start null and numeric fields start at zero.
	 */
	public Prefacturasrecibidasbimbo() {
	}
	
	/**
	 * Chains to the no-argument constructor first, then sets only the key.
	 */
	public Prefacturasrecibidasbimbo(long idprefactura) {
		this();
		this.idprefactura = idprefactura;
	}
	
	public void setIdprefactura(long idprefactura) {
		this.idprefactura=idprefactura;
	}
	
	public void setFolio(String folio) {
		this.folio=folio;
	}
	
	public void setSerie(String serie) {
		this.serie=serie;
	}
	
	public void setFecha(java.util.Date fecha) {
		this.fecha=fecha;
	}
	
	public void setTipodoc(String tipodoc) {
		this.tipodoc=tipodoc;
	}
	
	public void setFactint(String factint) {
		this.factint=factint;
	}
	
	public void setSite(String site) {
		this.site=site;
	}
	
	public void setTerminospago(String terminospago) {
		this.terminospago=terminospago;
	}
	
	public void setMoneda(String moneda) {
		this.moneda=moneda;
	}
	
	public void setMontodocumento(double montodocumento) {
		this.montodocumento=montodocumento;
	}
	
	public void setRfcemisor(String rfcemisor) {
		this.rfcemisor=rfcemisor;
	}
	
	public void setRazonsocialemisor(String razonsocialemisor) {
		this.razonsocialemisor=razonsocialemisor;
	}
	
	public void setDireccionemisor(String direccionemisor) {
		this.direccionemisor=direccionemisor;
	}
	
	public void setRfcreceptor(String rfcreceptor) {
		this.rfcreceptor=rfcreceptor;
	}
	
	public void setRazonsocialreceptor(String razonsocialreceptor) {
		this.razonsocialreceptor=razonsocialreceptor;
	}
	
	public void setNoproveedor(String noproveedor) {
		this.noproveedor=noproveedor;
	}
	
	public void setNombrearchivo(String nombrearchivo) {
		this.nombrearchivo=nombrearchivo;
	}
	
	public void setXml(String xml) {
		this.xml=xml;
	}
	
	public long getIdprefactura() {
		return this.idprefactura;
	}
	
	public String getFolio() {
		// Null becomes an empty string, so setFolio(null) followed by getFolio() yields "" and an
		// unset value looks the same as an empty one.
		if(folio == null){
			return "";
		}
		return this.folio;
	}
	
	public String getSerie() {
		if(serie == null){
			return "";
		}
		return this.serie;
	}
	
	public java.util.Date getFecha() {
		// Returns the very Date object that was stored, so a caller that changes it also changes
		// this record.
		return this.fecha;
	}
	
	public String getTipodoc() {
		if(tipodoc == null){
			return "";
		}
		return this.tipodoc;
	}
	
	public String getFactint() {
		if(factint == null){
			return "";
		}
		return this.factint;
	}
	
	public String getSite() {
		if(site == null){
			return "";
		}
		return this.site;
	}
	
	public String getTerminospago() {
		if(terminospago == null){
			return "";
		}
		return this.terminospago;
	}
	
	public String getMoneda() {
		if(moneda == null){
			return "";
		}
		return this.moneda;
	}
	
	public double getMontodocumento() {
		// No substitution here: an amount that was never set reads as 0.0.
		return this.montodocumento;
	}
	
	public String getRfcemisor() {
		if(rfcemisor == null){
			return "";
		}
		return this.rfcemisor;
	}
	
	public String getRazonsocialemisor() {
		if(razonsocialemisor == null){
			return "";
		}
		return this.razonsocialemisor;
	}
	
	public String getDireccionemisor() {
		if(direccionemisor == null){
			return "";
		}
		return this.direccionemisor;
	}
	
	public String getRfcreceptor() {
		if(rfcreceptor == null){
			return "";
		}
		return this.rfcreceptor;
	}
	
	public String getRazonsocialreceptor() {
		if(razonsocialreceptor == null){
			return "";
		}
		return this.razonsocialreceptor;
	}
	
	public String getNoproveedor() {
		if(noproveedor == null){
			return "";
		}
		return this.noproveedor;
	}
	
	public String getNombrearchivo() {
		if(nombrearchivo == null){
			return "";
		}
		return this.nombrearchivo;
	}
	
	public String getXml() {
		// A record whose xml was never set returns "" here.
		if(xml == null){
			return "";
		}
		return this.xml;
	}
	
}
