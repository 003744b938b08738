/*
 * Holds fourteen fields, each with a setter and getter, and implements GenericModel. No method
 * reads or writes any field but its own, so setters can run in any order. The ten-argument
 * constructor fills the first ten fields and leaves idpersonalmod, fechahoramod, estatus and
 * aplica_comision at 0 or null until their setters run. Only the two String getters do anything
 * beyond returning a field: they turn null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//Bean para operar con la informacin en la tabla historico_talones_comision
public class Historico_talones_comision implements GenericModel {
	private int idhistorico_talon_comision;
	private String idoficina;
	private int idpuesto;
	private int idpersonal;
	private String cla_talon;
	/**
	 * Stored exactly as passed with no range check; nothing in the bean fixes whether it holds a
	 * fraction or a whole percentage.
	 */
	private double porcentaje;
	private int idcomision_sucursales;
	private int tp_dc;
	private double importeseguro;
	private double dolar;
	private int idpersonalmod;
	/**
	 * A single Date holds both day and time here, unlike the separate fechamod and horamod fields
	 * of the other beans in this package.
	 */
	private Date fechahoramod;
	private int estatus;
	private int aplica_comision;

	public Historico_talones_comision() {
	}

	public Historico_talones_comision(int idhistorico_talon_comision, String idoficina, int idpuesto, int idpersonal, String cla_talon,
			double porcentaje, int idcomision_sucursales, int tp_dc, double importeseguro, double dolar) {
		// The empty constructor sets nothing, so right after this call idpersonalmod, estatus and
		// aplica_comision are 0 and fechahoramod is null.
		this();
		this.idhistorico_talon_comision = idhistorico_talon_comision;
		this.idoficina				= idoficina;
		this.idpuesto				= idpuesto;
		this.idpersonal				= idpersonal;
		this.cla_talon				= cla_talon;
		this.porcentaje				= porcentaje;
		this.idcomision_sucursales	= idcomision_sucursales;
		this.tp_dc					= tp_dc;
		this.importeseguro			= importeseguro;
		this.dolar					= dolar;
	}
	
	public void setIdhistorico_talon_comision(int idhistorico_talon_comision){
		this.idhistorico_talon_comision = idhistorico_talon_comision;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	public void setIdpuesto(int idpuesto){
		this.idpuesto = idpuesto;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}
	
	public void setPorcentaje(double porcentaje){
		this.porcentaje = porcentaje;
	}
	
	public void setIdcomision_sucursales(int idcomision_sucursales){
		this.idcomision_sucursales = idcomision_sucursales;
	}
	
	public void setTp_dc(int tp_dc){
		this.tp_dc = tp_dc;
	}
	
	public void setImporteseguro(double importeseguro){
		this.importeseguro = importeseguro;
	}
	
	public void setDolar(double dolar){
		this.dolar = dolar;
	}
	
	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}
	
	public void setFechahoramod(Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setAplica_comision(int aplica_comision){
		this.aplica_comision = aplica_comision;
	}
	
	//Metodo del M. Consultar	
	public int getIdhistorico_talon_comision(){
		return idhistorico_talon_comision;
	}
	
	public String getIdoficina() {
		// Null becomes "" so callers need no null check; an unset office and one set to "" are
		// indistinguishable through this getter, and getCla_talon behaves the same way.
		if(idoficina==null)
			return "";
		else
			return idoficina;
		
	}
	
	public int getIdpuesto(){
		return idpuesto;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public String getCla_talon() {
		if(cla_talon==null)
			return "";
		else
			return cla_talon;
		
	}	
		
	public double getPorcentaje(){
		return porcentaje;
	}
	
	public int getIdcomision_sucursales(){
		return idcomision_sucursales;
	}
	
	public int getTp_dc(){
		return tp_dc;
	}
	
	public double getImporteseguro(){
		return importeseguro;
	}
	
	public double getDolar(){
		return dolar;
	}
	
	public int getIdpersonalmod(){
		return idpersonalmod;
	}
	
	/**
	 * Returns the stored reference, not a copy, and null if the setter was never called.
	 */
	public Date getFechahoramod(){
		return fechahoramod;
	}
	
	public int getEstatus(){
		return estatus;
	}
	
	public int getAplica_comision(){
		return aplica_comision;
	}
}
