/*
 * Holds one related-document entry, identified by the five shared fields plus idcomplementopago
 * (the field name the payment record also uses) and its own iddocumentosrelacionados. It carries
 * documento_uuid, integer codes monedadr and metodopagodr, numeroparcialidad, three balance
 * amounts, folio, serie and a rate. All of these are set and read directly, with no checking. No
 * method relates the amounts to each other. String getters return "" for null, while int and
 * double getters return 0 when unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Documentosrelacionados</code>
 *
 */
public class Documentosrelacionados implements GenericModel {

    private String idper_fac;
    private int idempresa;
    private String tabla;
    private int idtipo;
    private int idnomina_liq;
	/**
	 * With the five fields above and iddocumentosrelacionados, this forms the seven values the
	 * identification constructor takes, in this order.
	 */
	private int idcomplementopago;
	private int iddocumentosrelacionados;
	private String documento_uuid;
	private int monedadr;
	private int metodopagodr;
	private int numeroparcialidad;
	/**
	 * saldoanterior, saldoinsoluto and importepagado are stored as given and none is derived from
	 * the others; setting saldoanterior to 100.0 and importepagado to 70.0 leaves saldoinsoluto at
	 * 0.0 until it is set.
	 */
	private double saldoanterior;
	private double saldoinsoluto;
	private double importepagado;
	private String folio;
	private String serie;
	private double tipocambio;
	
    /**
     * Constructor por defecto
     */
    public Documentosrelacionados() {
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
     * @param iddocumentosrelacionados
    */
    public Documentosrelacionados(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idcomplementopago,int iddocumentosrelacionados) {
        // Sets the seven identification fields only. documento_uuid, folio and serie stay null,
        // and the numeric fields stay 0, until their setters are called.
        this();
        this.idper_fac = idper_fac;
        this.idempresa = idempresa;
		this.tabla = tabla;
        this.idtipo = idtipo;
        this.idnomina_liq = idnomina_liq;
		this.idcomplementopago = idcomplementopago;	
		this.iddocumentosrelacionados = iddocumentosrelacionados;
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
	public void setIddocumentosrelacionados(int iddocumentosrelacionados){
   		this.iddocumentosrelacionados = iddocumentosrelacionados;
    }	
	public void setDocumento_uuid(String documento_uuid){
   		this.documento_uuid = documento_uuid;
    }
	public void setMonedadr(int monedadr){
   		this.monedadr = monedadr;
    }
	public void setMetodopagodr(int metodopagodr){
   		this.metodopagodr = metodopagodr;
    }
	public void setNumeroparcialidad(int numeroparcialidad){
   		this.numeroparcialidad = numeroparcialidad;
    }
    public void setSaldoanterior(double saldoanterior){
   		this.saldoanterior = saldoanterior;
    }
    public void setSaldoinsoluto(double saldoinsoluto){
   		this.saldoinsoluto = saldoinsoluto;
    }
    public void setImportepagado(double importepagado){
   		this.importepagado = importepagado;
    }
    public void setFolio(String folio){
   		this.folio = folio;
    }
	public void setSerie(String serie){
   		this.serie = serie;
    }
    public void setTipocambio(double tipocambio){
   		this.tipocambio = tipocambio;
    }
	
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
	public int getIddocumentosrelacionados(){
   		return iddocumentosrelacionados;
    }	
	/**
	 * Returns "" when no identifier was set, so callers testing for presence must check for an
	 * empty string rather than null.
	 */
	public String getDocumento_uuid(){
		if (documento_uuid==null) return "";
		return documento_uuid;
	}
    public int getMonedadr(){
   		return monedadr;
    }	
	public int getMetodopagodr(){
   		return metodopagodr;
    }
	public int getNumeroparcialidad(){
   		return numeroparcialidad;
    }
    public double getSaldoanterior(){
   		return saldoanterior;
    }
    public double getSaldoinsoluto(){
   		return saldoinsoluto;
    }
    public double getImportepagado(){
   		return importepagado;
    }
	public String getFolio(){
		if (folio==null) return "";
		return folio;
	}
	public String getSerie(){
		if (serie==null) return "";
		return serie;
	}
    public double getTipocambio(){
   		return tipocambio;
    }
	
}//class
