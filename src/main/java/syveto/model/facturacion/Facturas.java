/*
 * Holds one Facturas row as a mutable bean. It carries the three-value key of idempresa, idfactura
 * and tipo, folio, office and series data, two dates, and a run of monetary amounts, each paired
 * with a por_ field. No method computes any amount from another, so subtotal, the por_ fields,
 * their amounts and total agree only if callers set them that way. Every getter returns the stored
 * field. The four String getters substitute an empty string when the field is null, while the two
 * Date getters can return null.
 */
package syveto.model.facturacion;

import syveto.core.GenericModel;

import java.util.Date;

public class Facturas implements GenericModel {
	
	private int idempresa;
	private int idfactura;
	private int tipo;
	private int idfolio;
	private String idoficina;
	private String serie;
	private int idcliente;
	/**
	 * The Date fields hold the caller's object by reference. setFecha keeps the Date it receives
	 * and getFecha returns that same object, so changing it afterwards changes what this invoice
	 * reports.
	 */
	private Date fecha;
	/**
	 * Each por_ field sits beside the amount it pairs with, but the two are stored separately. For
	 * example, setPor_iva(16) leaves iva at whatever it already held, and nothing recalculates
	 * total after any setter runs.
	 */
	private double subtotal;
	private double por_iva;
	private double iva;
	private double por_ieps;
	private double ieps;
	private double por_ret;
	private double retencion;
	private double por_isr;
	private double isr;
	private double por_desc;
	private double descuento;
	private double total;
	private Date fechapago;
	private int idmoneda;
	private double abono;
	private double tipocambio;
	private int altapor;
	private String observaciones;
	private int estatus;
	private String cta_predial;

	// costructores
	public Facturas(){}
	/**
	 * Fills only the three key fields after the empty constructor runs; every other field keeps
	 * its default. For example, new Facturas(1, 42, 3) gives getIdfactura() 42, getTotal() 0.0,
	 * getFecha() null and getSerie() "".
	 */
	public Facturas(int idempresa,int idfactura,int tipo){
		this();
		this.idempresa=idempresa;
		this.idfactura=idfactura;
		this.tipo=tipo;
	}
	
	// sets
	public void setIdempresa(int idempresa){
		this.idempresa=idempresa;
	}
	public void setIdfactura(int idfactura){
		this.idfactura=idfactura;
	}
	public void setTipo(int tipo){
		this.tipo=tipo;
	}
	public void setIdfolio(int idfolio){
		this.idfolio=idfolio;
	}
	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}
	public void setSerie(String serie){
		this.serie=serie;
	}
	public void setIdcliente(int idcliente){
		this.idcliente=idcliente;
	}
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}
	public void setSubtotal(double subtotal){
		this.subtotal=subtotal;
	}
	public void setPor_iva(double por_iva){
		this.por_iva=por_iva;
	}
	public void setIva(double iva){
		this.iva=iva;
	}
	public void setPor_ieps(double por_ieps){
		this.por_ieps=por_ieps;
	}
	public void setIeps(double ieps){
		this.ieps=ieps;
	}
	public void setPor_ret(double por_ret){
		this.por_ret=por_ret;
	}
	public void setRetencion(double retencion){
		this.retencion=retencion;
	}
	public void setPor_isr(double por_isr){
		this.por_isr=por_isr;
	}
	public void setIsr(double isr){
		this.isr=isr;
	}
	public void setPor_desc(double por_desc){
		this.por_desc=por_desc;
	}
	public void setDescuento(double descuento){
		this.descuento=descuento;
	}
	public void setTotal(double total){
		this.total=total;
	}
	public void setFechapago(Date fechapago){
		this.fechapago=fechapago;
	}
	public void setIdmoneda(int idmoneda){
		this.idmoneda=idmoneda;
	}
	public void setAbono(double abono){
		this.abono=abono;
	}
	public void setTipocambio(double tipocambio){
		this.tipocambio=tipocambio;
	}
	public void setAltapor(int altapor){
		this.altapor=altapor;
	}
	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	public void setCta_predial(String cta_predial){
		this.cta_predial=cta_predial;
	}
	
	// gets
	public int getIdempresa(){
		return idempresa;
	}
	public int getIdfactura(){
		return idfactura;
	}
	public int getTipo(){
		return tipo;
	}
	public int getIdfolio(){
		return idfolio;
	}
	public String getIdoficina(){
		// Null reads back as an empty string, so a caller cannot tell an unset idoficina from one
		// set to "". The same holds for serie, observaciones and cta_predial.
		if (idoficina==null) return "";
		return idoficina;
	}
	public String getSerie(){
		if (serie==null) return "";
		return serie;
	}
	public int getIdcliente(){
		return idcliente;
	}
	public Date getFecha(){
		return fecha;
	}
	public double getSubtotal(){
		return subtotal;
	}
	public double getPor_iva(){
		return por_iva;
	}
	public double getIva(){
		return iva;
	}
	public double getPor_ieps(){
		return por_ieps;
	}
	public double getIeps(){
		return ieps;
	}
	public double getPor_ret(){
		return por_ret;
	}
	public double getRetencion(){
		return retencion;
	}
	public double getPor_isr(){
		return por_isr;
	}
	public double getIsr(){
		return isr;
	}
	public double getPor_desc(){
		return por_desc;
	}
	public double getDescuento(){
		return descuento;
	}
	public double getTotal(){
		return total;
	}
	public Date getFechapago(){
		return fechapago;
	}
	public int getIdmoneda(){
		return idmoneda;
	}
	public double getAbono(){
		return abono;
	}
	public double getTipocambio(){
		return tipocambio;
	}
	public int getAltapor(){
		return altapor;
	}
	public String getObservaciones(){
		if (observaciones==null) return "";
		return observaciones;
	}
	public int getEstatus(){
		return estatus;
	}
	public String getCta_predial(){
		if (cta_predial==null) return "";
		return cta_predial;
	}
}
