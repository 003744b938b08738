/*
 * Holds one record as private fields that are written through setters and read through getters. No
 * validation, calculation or cross-field check happens anywhere in the class. The second
 * constructor fills five key fields at once: idper_fac, idempresa, idnomina_liq, tabla and idtipo.
 * Every String getter returns an empty string in place of null. The int and double getters return
 * 0 or 0.0 when a field was never set, and getFecha can return null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Instances are mutable and have no synchronization. If setters on one instance can run on several
 * threads at once, the caller must provide the locking.
 */
public class Cfdi implements GenericModel{
	
	/**
	 * idper_fac is the first of the five key fields filled by the keyed constructor. It is null
	 * until set, but getIdper_fac hides that by returning an empty string.
	 */
	private String idper_fac;
	private int idempresa;
	private int idnomina_liq;
	private String tabla;
	private int idtipo;
	private int estatus;
	/**
	 * The Date is stored by reference. setFecha and getFecha hand over the same object without
	 * copying, so a caller that mutates that Date changes this record as well.
	 */
	private Date fecha;
	private String formadepago;
	/**
	 * subtotal and total are independent doubles. Nothing keeps total in step with subtotal,
	 * descuento or the tax totals, so each holds whatever was last set. Binary doubles also round,
	 * so summing 0.1 and 0.2 gives 0.30000000000000004.
	 */
	private double subtotal;
	private double total;
	private int tipocomprobante;
	private String metodopago;
	private String lugarexpedicion;
	private String rfcemisor;
	private String nombreemisor;
	private String calleemisor;
	private String noexterioremisor;
	private String nointerioremisor;
	private String coloniaemisor;
	private String localidademisor;
	private String municipioemisor;
	private String estadoemisor;
	private String paisemisor;
	/**
	 * An int cannot keep leading zeros, so a value parsed from the text 01234 is stored and
	 * returned as 1234. Callers that need a fixed-width code must pad it themselves.
	 */
	private int cpemisor;
	private String regimenfiscal;
	private String rfcreceptor;
	private String nombrereceptor;
	private String callereceptor;
	private String noexteriorreceptor;
	/**
	 * The field, setNointeriorrececeptor and getNointeriorrececeptor all share this exact
	 * spelling. A rename has to change all three together.
	 */
	private String nointeriorrececeptor;
	private String coloniareceptor;
	private String localidadreceptor;
	private String municipioreceptor;
	private String estadoreceptor;
	private String paisreceptor;
	/**
	 * Like cpemisor, this is stored as int, so leading zeros are lost and an unset value reads
	 * back as 0.
	 */
	private int cpreceptor;
	private double totalimpuestosretenidos;
	private double totalimpuestostrasladados;
	private String serie;
	private String folio;
	/**
	 * Unlike the amounts, tipocambio is kept as a String. No parsing or rounding happens here, and
	 * an unset value reads back as an empty string rather than 0.
	 */
	private String tipocambio;
	private String moneda;
	private String nocuentapago;
	/**
	 * Defaults to 0 when never set. getIdusocfdi cannot tell that apart from an explicit 0.
	 */
	private int idusocfdi;
	private double descuento;
	
	/**
	 * Leaves every field at the Java default: the Strings and the Date are null, and the numbers
	 * are 0.
	 */
	public Cfdi() {
		
	}

	/**
	 * Calls this() first, which adds no setup, and then copies the five key arguments. A null
	 * idper_fac or tabla is accepted and is later read back as an empty string.
	 */
	public Cfdi(String idper_fac,int idempresa, int idnomina_liq, String tabla, int idtipo) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.idnomina_liq = idnomina_liq;
		this.tabla = tabla;
		this.idtipo = idtipo;
	}

	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setFormadepago(String formadepago) {
		this.formadepago = formadepago;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setTipocomprobante(int tipocomprobante) {
		this.tipocomprobante = tipocomprobante;
	}

	public void setMetodopago(String metodopago) {
		this.metodopago = metodopago;
	}

	public void setLugarexpedicion(String lugarexpedicion) {
		this.lugarexpedicion = lugarexpedicion;
	}

	public void setRfcemisor(String rfcemisor) {
		this.rfcemisor = rfcemisor;
	}

	public void setNombreemisor(String nombreemisor) {
		this.nombreemisor = nombreemisor;
	}

	public void setCalleemisor(String calleemisor) {
		this.calleemisor = calleemisor;
	}

	public void setNoexterioremisor(String noexterioremisor) {
		this.noexterioremisor = noexterioremisor;
	}

	public void setNointerioremisor(String nointerioremisor) {
		this.nointerioremisor = nointerioremisor;
	}

	public void setColoniaemisor(String coloniaemisor) {
		this.coloniaemisor = coloniaemisor;
	}

	public void setLocalidademisor(String localidademisor) {
		this.localidademisor = localidademisor;
	}

	public void setMunicipioemisor(String municipioemisor) {
		this.municipioemisor = municipioemisor;
	}

	public void setEstadoemisor(String estadoemisor) {
		this.estadoemisor = estadoemisor;
	}

	public void setPaisemisor(String paisemisor) {
		this.paisemisor = paisemisor;
	}

	public void setCpemisor(int cpemisor) {
		this.cpemisor = cpemisor;
	}

	public void setRegimenfiscal(String regimenfiscal) {
		this.regimenfiscal = regimenfiscal;
	}

	public void setRfcreceptor(String rfcreceptor) {
		this.rfcreceptor = rfcreceptor;
	}

	public void setNombrereceptor(String nombrereceptor) {
		this.nombrereceptor = nombrereceptor;
	}

	public void setCallereceptor(String callereceptor) {
		this.callereceptor = callereceptor;
	}

	public void setNoexteriorreceptor(String noexteriorreceptor) {
		this.noexteriorreceptor = noexteriorreceptor;
	}

	public void setNointeriorrececeptor(String nointeriorrececeptor) {
		this.nointeriorrececeptor = nointeriorrececeptor;
	}

	public void setColoniareceptor(String coloniareceptor) {
		this.coloniareceptor = coloniareceptor;
	}

	public void setLocalidadreceptor(String localidadreceptor) {
		this.localidadreceptor = localidadreceptor;
	}

	public void setMunicipioreceptor(String municipioreceptor) {
		this.municipioreceptor = municipioreceptor;
	}

	public void setEstadoreceptor(String estadoreceptor) {
		this.estadoreceptor = estadoreceptor;
	}

	public void setPaisreceptor(String paisreceptor) {
		this.paisreceptor = paisreceptor;
	}

	public void setCpreceptor(int cpreceptor) {
		this.cpreceptor = cpreceptor;
	}

	public void setTotalimpuestosretenidos(double totalimpuestosretenidos) {
		this.totalimpuestosretenidos = totalimpuestosretenidos;
	}

	public void setTotalimpuestostrasladados(double totalimpuestostrasladados) {
		this.totalimpuestostrasladados = totalimpuestostrasladados;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setTipocambio(String tipocambio) {
		this.tipocambio = tipocambio;
	}

	public void setMoneda(String moneda) {
		this.moneda = moneda;
	}

	public void setNocuentapago(String nocuentapago) {
		this.nocuentapago = nocuentapago;
	}

	public void setIdusocfdi(int idusocfdi) {
		this.idusocfdi = idusocfdi;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	/**
	 * Because null is mapped to "", a caller cannot tell an unset idper_fac from one set to the
	 * empty string. Both read back as "".
	 */
	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}

	public int getIdempresa() {
		return this.idempresa;
	}

	public int getIdnomina_liq() {
		return this.idnomina_liq;
	}

	public String getTabla() {
		if(this.tabla == null)
			return "";
		return this.tabla;
	}

	public int getIdtipo() {
		return this.idtipo;
	}

	public int getEstatus() {
		return this.estatus;
	}

	/**
	 * Unlike the String getters, this has no null substitute. Code that formats the date must
	 * check for null first.
	 */
	public Date getFecha() {
		return this.fecha;
	}

	public String getFormadepago() {
		if(this.formadepago == null)
			return "";
		return this.formadepago;
	}

	/**
	 * Returns the stored value exactly as set. No rounding is applied, and nothing is derived from
	 * other fields.
	 */
	public double getSubtotal() {
		return this.subtotal;
	}

	public double getTotal() {
		return this.total;
	}

	public int getTipocomprobante() {
		return this.tipocomprobante;
	}

	public String getMetodopago() {
		if(this.metodopago == null)
			return "";
		return this.metodopago;
	}

	public String getLugarexpedicion() {
		if(this.lugarexpedicion == null)
			return "";
		return this.lugarexpedicion;
	}

	public String getRfcemisor() {
		if(this.rfcemisor == null)
			return "";
		return this.rfcemisor;
	}

	public String getNombreemisor() {
		if(this.nombreemisor == null)
			return "";
		return this.nombreemisor;
	}

	public String getCalleemisor() {
		if(this.calleemisor == null)
			return "";
		return this.calleemisor;
	}

	public String getNoexterioremisor() {
		if(this.noexterioremisor == null)
			return "";
		return this.noexterioremisor;
	}

	public String getNointerioremisor() {
		if(this.nointerioremisor == null)
			return "";
		return this.nointerioremisor;
	}

	public String getColoniaemisor() {
		if(this.coloniaemisor == null)
			return "";
		return this.coloniaemisor;
	}

	public String getLocalidademisor() {
		if(this.localidademisor == null)
			return "";
		return this.localidademisor;
	}

	public String getMunicipioemisor() {
		if(this.municipioemisor == null)
			return "";
		return this.municipioemisor;
	}

	public String getEstadoemisor() {
		if(this.estadoemisor == null)
			return "";
		return this.estadoemisor;
	}

	public String getPaisemisor() {
		if(this.paisemisor == null)
			return "";
		return this.paisemisor;
	}

	/**
	 * Returns 0 both when the field was never set and when 0 was stored.
	 */
	public int getCpemisor() {
		return this.cpemisor;
	}

	public String getRegimenfiscal() {
		if(this.regimenfiscal == null)
			return "";
		return this.regimenfiscal;
	}

	public String getRfcreceptor() {
		if(this.rfcreceptor == null)
			return "";
		return this.rfcreceptor;
	}

	public String getNombrereceptor() {
		if(this.nombrereceptor == null)
			return "";
		return this.nombrereceptor;
	}

	public String getCallereceptor() {
		if(this.callereceptor == null)
			return "";
		return this.callereceptor;
	}

	public String getNoexteriorreceptor() {
		if(this.noexteriorreceptor == null)
			return "";
		return this.noexteriorreceptor;
	}

	public String getNointeriorrececeptor() {
		if(this.nointeriorrececeptor == null)
			return "";
		return this.nointeriorrececeptor;
	}

	public String getColoniareceptor() {
		if(this.coloniareceptor == null)
			return "";
		return this.coloniareceptor;
	}

	public String getLocalidadreceptor() {
		if(this.localidadreceptor == null)
			return "";
		return this.localidadreceptor;
	}

	public String getMunicipioreceptor() {
		if(this.municipioreceptor == null)
			return "";
		return this.municipioreceptor;
	}

	public String getEstadoreceptor() {
		if(this.estadoreceptor == null)
			return "";
		return this.estadoreceptor;
	}

	public String getPaisreceptor() {
		if(this.paisreceptor == null)
			return "";
		return this.paisreceptor;
	}

	public int getCpreceptor() {
		return this.cpreceptor;
	}

	public double getTotalimpuestosretenidos() {
		return this.totalimpuestosretenidos;
	}

	public double getTotalimpuestostrasladados() {
		return this.totalimpuestostrasladados;
	}

	public String getSerie() {
		if(this.serie == null)
			return "";
		return this.serie;
	}

	public String getFolio() {
		if(this.folio == null)
			return "";
		return this.folio;
	}

	/**
	 * Returns the text exactly as given, or "" if unset. Any numeric conversion is left to the
	 * caller.
	 */
	public String getTipocambio() {
		if(this.tipocambio == null)
			return "";
		return this.tipocambio;
	}

	public String getMoneda() {
		if(this.moneda == null)
			return "";
		return this.moneda;
	}

	public String getNocuentapago() {
		if(this.nocuentapago == null)
			return "";
		return this.nocuentapago;
	}

	public int getIdusocfdi() {
		return this.idusocfdi;
	}

	/**
	 * descuento is not subtracted from subtotal or total anywhere in this class. It is returned
	 * exactly as set.
	 */
	public double getDescuento() {
		return this.descuento;
	}
	
}
