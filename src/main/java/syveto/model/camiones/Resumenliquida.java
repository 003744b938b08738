/*
 * Holds one row of figures for a single idliquidacion and anio pair as a mutable bean that
 * implements GenericModel. Callers fill it through the setters and read it back through the
 * getters, and no field is computed from another. Setters store their arguments unchanged with no
 * range or sign checks, so negative or NaN doubles pass straight through. getNoeconomico is the
 * only getter that changes what it returns: it maps null to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Resumenliquida implements GenericModel {
	/**
	 * idliquidacion and anio are the two values the keyed constructor takes. Every other field
	 * starts at its Java default, so an unset int or double reads as 0, the same as a stored zero,
	 * and fecha reads as null.
	 */
	private int idliquidacion;
	private int anio;
	/**
	 * fecha is the only Date here. getFecha returns the very object stored, so calling setTime on
	 * the returned object changes this record too.
	 */
	private Date fecha;
	private int dias;
	private int unidad;
	private int idoperador;
	private int idliquidador;
	private int idsocio;
	/**
	 * Each amount is a primitive double, so sums of these values carry binary floating-point
	 * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
	 */
	private double mcarga;
	private double mdescarga;
	private double flete;
	/**
	 * Each iva_ value is stored apart from its base amount. setFlete does not update iva_flete, so
	 * a caller that changes one must set the other itself.
	 */
	private double iva_flete;
	private double recman;
	private double iva_recman;
	private double porcentaje;
	private double iva_porcentaje;
	private double seguro;
	private double iva_seguro;
	private double toneladas;
	private double gast_prop;
	private double gast_ofic;
	private double litros;
	private double km;
	private double imss;
	private double isr;
	private double gastossiniva;
	private String noeconomico;
	private double cdp;
	
	public Resumenliquida(){
	}
	
	/**
	 * Chains to the empty constructor first, then sets only the two key values. For example, new
	 * Resumenliquida(12, 5) leaves dias, unidad and every amount at 0.
	 */
	public Resumenliquida(int idliquidacion, int anio){
		this();
		this.idliquidacion = idliquidacion;
		this.anio = anio;
	}
	
	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion = idliquidacion;
	}
	
	public void setAnio(int anio){
		this.anio = anio;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setDias(int dias){
		this.dias = dias;
	}
	
	public void setUnidad(int unidad){
		this.unidad = unidad;
	}
	
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}
	
	public void setIdliquidador(int idliquidador){
		this.idliquidador = idliquidador;
	}
	
	public void setIdsocio(int idsocio){
		this.idsocio = idsocio;
	}
	
	public void setMcarga(double mcarga){
		this.mcarga = mcarga;
	}
	
	public void setMdescarga(double mdescarga){
		this.mdescarga = mdescarga;
	}
	
	public void setFlete(double flete){
		this.flete = flete;
	}
	
	public void setIva_flete(double iva_flete){
		this.iva_flete = iva_flete;
	}
	
	public void setRecman(double recman){
		this.recman = recman;
	}
	
	public void setIva_recman(double iva_recman){
		this.iva_recman = iva_recman;
	}
	
	public void setPorcentaje(double porcentaje){
		this.porcentaje = porcentaje;
	}
	
	public void setIva_porcentaje(double iva_porcentaje){
		this.iva_porcentaje = iva_porcentaje;
	}
	
	public void setSeguro(double seguro){
		this.seguro = seguro;
	}
	
	public void setIva_seguro(double iva_seguro){
		this.iva_seguro = iva_seguro;
	}
	
	public void setToneladas(double toneladas){
		this.toneladas = toneladas;
	}
	
	public void setGast_prop(double gast_prop){
		this.gast_prop = gast_prop;
	}
	
	public void setGast_ofic(double gast_ofic){
		this.gast_ofic = gast_ofic;
	}
	
	public void setLitros(double litros){
		this.litros = litros;
	}
	
	public void setKm(double km){
		this.km = km;
	}
	
	public void setImss(double imss){
		this.imss = imss;
	}
	
	public void setIsr(double isr){
		this.isr = isr;
	}
	
	public void setGastossiniva(double gastossiniva){
		this.gastossiniva = gastossiniva;
	}
	
	/**
	 * Accepts null. getNoeconomico turns a stored null into an empty string, so callers never get
	 * null from it.
	 */
	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}
	
	public void setCdp(double cdp){
		this.cdp = cdp;
	}
	
	public int getIdliquidacion(){
		return idliquidacion;
	}
	
	public int getAnio(){
		return anio;
	}
	
	public Date getFecha(){
		return fecha;
	}
	
	public int getDias(){
		return dias;
	}
	
	public int getUnidad(){
		return unidad;
	}
	
	public int getIdoperador(){
		return idoperador;
	}
	
	public int getIdliquidador(){
		return idliquidador;
	}
	
	public int getIdsocio(){
		return idsocio;
	}
	
	public double getMcarga(){
		return mcarga;
	}
	
	public double getMdescarga(){
		return mdescarga;
	}
	
	public double getFlete(){
		return flete;
	}
	
	public double getIva_flete(){
		return iva_flete;
	}
	
	public double getRecman(){
		return recman;
	}
	
	public double getIva_recman(){
		return iva_recman;
	}
	
	public double getPorcentaje(){
		return porcentaje;
	}
	
	public double getIva_porcentaje(){
		return iva_porcentaje;
	}
	
	public double getSeguro(){
		return seguro;
	}
	
	public double getIva_seguro(){
		return iva_seguro;
	}
	
	public double getToneladas(){
		return toneladas;
	}
	
	public double getGast_prop(){
		return gast_prop;
	}
	
	public double getGast_ofic(){
		return gast_ofic;
	}
	
	public double getLitros(){
		return litros;
	}
	
	public double getKm(){
		return km;
	}
	
	public double getImss(){
		return imss;
	}
	
	public double getIsr(){
		return isr;
	}
	
	public double getGastossiniva(){
		return gastossiniva;
	}
	
	/**
	 * Returns "" when the field is null, as on a freshly constructed object or after
	 * setNoeconomico(null). Callers can therefore call length() or trim() without a null check.
	 */
	public String getNoeconomico(){
		if(noeconomico == null)
			return "";
		return noeconomico;
	}
	
	public double getCdp(){
		return cdp;
	}
}
