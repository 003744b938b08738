/*
 * Holds one line item: quantity, unit, description, unit value, amount and discount, plus two
 * integer fields, idclaveprodserv and idclaveunidad. It also has the same six identification
 * fields, in the same order, as the payment record. Values enter through the identification
 * constructor or the setters and leave through the getters. The class computes nothing, so any
 * relation between importe, cantidad and valorunitario must be kept by the caller. String getters
 * return "" for null, and numbers default to 0.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Conceptos</code>
 *
 */
public class Conceptos implements GenericModel {

    private String idper_fac;
    private int idempresa;
    private String tabla;
    private int idtipo;
    private int idnomina_liq;
	private int idconcepto;
	private double cantidad;
	private String unidad;
	private String descripcion;
	private double valorunitario;
	/**
	 * Stored independently of cantidad and valorunitario; for example, setting cantidad to 2 and
	 * valorunitario to 10.0 leaves importe at 0.0 until setImporte is called.
	 */
	private double importe;
	private int idclaveprodserv;
	private int idclaveunidad;
	/**
	 * Kept as its own double; no method here subtracts it from importe or from any other field.
	 */
	private double descuento;	
	
    /**
     * Constructor por defecto
     */
    public Conceptos() {
    }

    /**
     * Constructor con los campos de identificación
     *
     * @param idper_fac
     * @param idempresa
     * @param tabla
     * @param idtipo
     * @param idnomina_liq
     * @param idconcepto
    */
    public Conceptos(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idconcepto) {
        // Only the six identification fields are set. cantidad, importe and the other numbers stay
        // 0, and unidad and descripcion stay null until their setters run.
        this();
        this.idper_fac = idper_fac;
        this.idempresa = idempresa;
		this.tabla = tabla;
        this.idtipo = idtipo;
        this.idnomina_liq = idnomina_liq;
		this.idconcepto = idconcepto;		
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
	public void setIdconcepto(int idconcepto){
   		this.idconcepto = idconcepto;
    }
	public void setCantidad(double cantidad){
   		this.cantidad = cantidad;
    }
    public void setUnidad(String unidad){
   		this.unidad = unidad;
    }
	public void setDescripcion(String descripcion){
   		this.descripcion = descripcion;
    }
    public void setValorunitario(double valorunitario){
   		this.valorunitario = valorunitario;
    }
    public void setImporte(double importe){
   		this.importe = importe;
    }
    public void setIdclaveprodserv(int idclaveprodserv){
   		this.idclaveprodserv = idclaveprodserv;
    }
	public void setIdclaveunidad(int idclaveunidad){
   		this.idclaveunidad = idclaveunidad;
    }
	public void setDescuento(double descuento){
   		this.descuento = descuento;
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
	public int getIdconcepto(){
   		return idconcepto;
    }
	public double getCantidad(){
   		return cantidad;
    }
	public String getUnidad(){
		if (unidad==null) return "";
		return unidad;
	}
	public String getDescripcion(){
		if (descripcion==null) return "";
		return descripcion;
	}
    public double getValorunitario(){
   		return valorunitario;
    }
    public double getImporte(){
   		return importe;
    }
	public int getIdclaveprodserv(){
		return idclaveprodserv;
	}
	public int getIdclaveunidad(){
		return idclaveunidad;
	}
	public double getDescuento(){
		return descuento;
	}		
	
}//class
