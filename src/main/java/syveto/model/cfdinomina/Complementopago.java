/*
 * Holds one payment record as plain fields, with no logic beyond null handling in the getters. Six
 * fields (idper_fac, idempresa, tabla, idtipo, idnomina_liq, idcomplementopago) are set together
 * by the identification constructor. Every other value arrives through its own setter, in any
 * order, and no setter checks or rejects input. Every String getter returns an empty string in
 * place of null. Numeric getters return 0 and getFechapago returns null for anything never set, so
 * callers can concatenate strings without null checks but must still test the date.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Complementopago</code>
 *
 */
public class Complementopago implements GenericModel {

    /**
     * First of the six identification fields, which are the only values the second constructor
     * accepts; nothing here requires them to be unique or non-null.
     */
    private String idper_fac;
    private int idempresa;
    private String tabla;
    private int idtipo;
    private int idnomina_liq;
	private int idcomplementopago;
	private Date fechapago;
	private String formapago;
	private int moneda;
	/**
	 * Amounts and rates are kept as double and this class does no rounding, so a value set as 0.1
	 * + 0.2 is stored and returned as 0.30000000000000004.
	 */
	private double monto;
	private double totalimpuestosretenidos;
	private double totalimpuestostrasladados;
	private String rfcemisorctaord;
	private String rfcemisorctaben;
	private double tipocambio;
	private String numoperacion;
	private String nombancoordext;
	private String ctaordenante;
	private String ctabeneficiario;
	private int idtipocadenapago_sat;		
	private String certpago;
	private String cadpago;
	private String sellopago;
	
    /**
     * Constructor por defecto
     */
    public Complementopago() {
    }

    /**
     * Constructor con los campos de identificación
     *
     * @param idper_fac
     * @param idempresa
     * @param tabla
     * @param idtipo
     * @param idnomina_liq
     * @param idcomplementopago
    */
    public Complementopago(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idcomplementopago) {
        // The empty constructor sets nothing, so after this call the remaining fields keep their
        // Java defaults: 0 for int and double, null for String and Date.
        this();
        this.idper_fac = idper_fac;
        this.idempresa = idempresa;
		this.tabla = tabla;
        this.idtipo = idtipo;
        this.idnomina_liq = idnomina_liq;
		this.idcomplementopago = idcomplementopago;		
    }

    public void setIdper_fac(String idper_fac){
   		this.idper_fac = idper_fac;
    }
    public void setIdempresa(int idempresa){
   		this.idempresa = idempresa;
    }	
	public void setTabla(String tabla){
   		this.tabla = tabla;
    }
    public void setIdtipo(int idtipo){
   		this.idtipo = idtipo;
    }
    public void setIdnomina_liq(int idnomina_liq){
   		this.idnomina_liq = idnomina_liq;
    }		
	public void setIdcomplementopago(int idcomplementopago){
   		this.idcomplementopago = idcomplementopago;
    }
    public void setFechapago(Date fechapago){
   		this.fechapago = fechapago;
    }
    public void setFormapago(String formapago){
   		this.formapago = formapago;
    }
    public void setMoneda(int moneda){
   		this.moneda = moneda;
    }
    public void setMonto(double monto){
   		this.monto = monto;
    }
    public void setTotalimpuestosretenidos(double totalimpuestosretenidos){
   		this.totalimpuestosretenidos = totalimpuestosretenidos;
    }
    public void setTotalimpuestostrasladados(double totalimpuestostrasladados){
   		this.totalimpuestostrasladados = totalimpuestostrasladados;
    }
    public void setRfcemisorctaord(String rfcemisorctaord){
   		this.rfcemisorctaord = rfcemisorctaord;
    }
    public void setRfcemisorctaben(String rfcemisorctaben){
   		this.rfcemisorctaben = rfcemisorctaben;
    }		
	public void setTipocambio(double tipocambio){
   		this.tipocambio = tipocambio;
    }
    public void setNumoperacion(String numoperacion){
   		this.numoperacion = numoperacion;
    }
    public void setNombancoordext(String nombancoordext){
   		this.nombancoordext = nombancoordext;
    }
    public void setCtaordenante(String ctaordenante){
   		this.ctaordenante = ctaordenante;
    }
    public void setCtabeneficiario(String ctabeneficiario){
   		this.ctabeneficiario = ctabeneficiario;
    }		
	public void setIdtipocadenapago_sat(int idtipocadenapago_sat){
   		this.idtipocadenapago_sat = idtipocadenapago_sat;
    }
    public void setCertpago(String certpago){
   		this.certpago = certpago;
    }
    public void setCadpago(String cadpago){
   		this.cadpago = cadpago;
    }
    public void setSellopago(String sellopago){
   		this.sellopago = sellopago;
    }

    /**
     * Maps null to an empty string: a default-constructed instance returns "" here, while
     * getIdempresa returns 0.
     */
    public String getIdper_fac(){
    	if (idper_fac==null) return "";
   		return idper_fac;
    }
    public int getIdempresa(){
   		return idempresa;
    }	
	public String getTabla(){
   		if (tabla==null) return "";
   		return tabla;
    }
    public int getIdtipo(){
   		return idtipo;
    }
    public int getIdnomina_liq(){
   		return idnomina_liq;
    }		
	public int getIdcomplementopago(){
   		return idcomplementopago;
    }
    /**
     * Returns the same Date object that was passed to setFechapago, or null if none was set;
     * unlike the String fields, no empty default is substituted.
     */
    public Date getFechapago(){
   		return fechapago;
    }
    public String getFormapago(){
    	if (formapago==null) return "";
   		return formapago;
    }
    public int getMoneda(){
   		return moneda;
    }
    /**
     * Returns the stored value unchanged; for example, after setMonto(1500.5) this returns 1500.5,
     * and with no call it returns 0.0.
     */
    public double getMonto(){
   		return monto;
    }
    public double getTotalimpuestosretenidos(){
   		return totalimpuestosretenidos;
    }
    public double getTotalimpuestostrasladados(){
   		return totalimpuestostrasladados;
    }
    public String getRfcemisorctaord(){
    	if (rfcemisorctaord==null) return "";
   		return rfcemisorctaord;
    }
    public String getRfcemisorctaben(){
    	if (rfcemisorctaben==null) return "";
   		return rfcemisorctaben;
    }
    public double getTipocambio(){
   		return tipocambio;
    }
    public String getNumoperacion(){
    	if (numoperacion==null) return "";
   		return numoperacion;
    }
    public String getNombancoordext(){
    	if (nombancoordext==null) return "";
   		return nombancoordext;
    }
    public String getCtaordenante(){
    	if (ctaordenante==null) return "";
   		return ctaordenante;
    }
    public String getCtabeneficiario(){
    	if (ctabeneficiario==null) return "";
   		return ctabeneficiario;
    }
    public int getIdtipocadenapago_sat(){
   		return idtipocadenapago_sat;
    }
    /**
     * As with the other String getters, null becomes "", so a caller cannot tell an unset value
     * from one set to an empty string.
     */
    public String getCertpago(){
    	if (certpago==null) return "";
   		return certpago;
    }
    public String getCadpago(){
    	if (cadpago==null) return "";
   		return cadpago;
    }
    public String getSellopago(){
    	if (sellopago==null) return "";
   		return sellopago;
    }	
}//class
