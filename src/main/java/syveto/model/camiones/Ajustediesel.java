/*
 * Holds one record of numeric adjustments, ints, Date values and free text in private fields,
 * typed as GenericModel. Each field is reached only through its own setter and getter. The fields
 * form two parallel groups with _au and _t suffixes, each holding kilometros, litros and
 * rendimiento doubles plus autoriza date and time fields. The _t group also adds a registra_t trio
 * and its own bajapto_t and bajaralenti_t values. No method derives one value from another, so the
 * rendimiento fields stay as given when kilometros or litros change.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ajustediesel implements GenericModel {
	
	private int idajuste;
	private long idlectura;
	/**
	 * First of the _au trio; all three are doubles stored exactly as set, so 0.0 is both the
	 * default and a possible real value.
	 */
	private double ajuste_au_kilometros;
	private double ajuste_au_litros;
	private double ajuste_au_rendimiento;
	private int autoriza_au;
	/**
	 * The date part and the time part for autoriza_au sit in separate Date fields. Nothing here
	 * merges them, so a reader must combine fechaautoriza_au and horaautoriza_au itself.
	 */
	private Date fechaautoriza_au;
	private Date horaautoriza_au;
	private double ajuste_t_kilometros;
	private double ajuste_t_litros;
	private double ajuste_t_rendimiento;
	/**
	 * registra_t is an int like autoriza_t, and it has its own separate fecha and hora Date
	 * fields.
	 */
	private int registra_t;
	private Date fecharegistra_t;
	private Date horaregistra_t;
	private int autoriza_t;
	private Date fechaautoriza_t;
	private Date horaautoriza_t;
	private double litrosinicio;
	/**
	 * The accessors keep this exact spelling, setJustificion_t and getJustificion_t, which differs
	 * in form from justificaajuste.
	 */
	private String justificion_t;
	private int ultimapreliquidacion;
	private int diastranscurridos;
	private String justificaajuste;
	private int estatus;
	private double litrostanque;
	private double bajapto;
	/**
	 * Named bajarelenti, while its _t counterpart is bajaralenti_t. The differing spellings carry
	 * through to the accessors, so search for both when tracing these values.
	 */
	private double bajarelenti;
	/**
	 * Stored as an int, and the setter does no range check, so any integer is accepted.
	 */
	private int req_revision_facturas;
	private String observaciones_t;
	private double bajapto_t;
	private double bajaralenti_t;
	
	
	public Ajustediesel(){
		
	}
	
	/**
	 * Sets only idajuste; every double reads 0.0, and every Date and String field starts null
	 * until set.
	 */
	public Ajustediesel(int idajuste){
		this();
		this.idajuste=idajuste;
	}
	
	public void setIdajuste(int idajuste){
		this.idajuste=idajuste;
	}
	
	/**
	 * idlectura is a long while idajuste is an int, so the two ids have different widths.
	 */
	public void setIdlectura(long idlectura){
		this.idlectura=idlectura;
	}
	
	public void setAjuste_au_kilometros(double ajuste_au_kilometros){
		this.ajuste_au_kilometros=ajuste_au_kilometros;
	}
	
	public void setAjuste_au_litros(double ajuste_au_litros){
		this.ajuste_au_litros=ajuste_au_litros;
	}
	
	public void setAjuste_au_rendimiento(double ajuste_au_rendimiento){
		this.ajuste_au_rendimiento=ajuste_au_rendimiento;
	}
	
	public void setAutoriza_au(int autoriza_au){
		this.autoriza_au=autoriza_au;
	}
	
	public void setFechaautoriza_au(Date fechaautoriza_au){
		this.fechaautoriza_au=fechaautoriza_au;
	}
	
	public void setHoraautoriza_au(Date horaautoriza_au){
		this.horaautoriza_au=horaautoriza_au;
	}
	
	public void setAjuste_t_kilometros(double ajuste_t_kilometros){
		this.ajuste_t_kilometros=ajuste_t_kilometros;
	}
	
	public void setAjuste_t_litros(double ajuste_t_litros){
		this.ajuste_t_litros=ajuste_t_litros;
	}
	
	public void setAjuste_t_rendimiento(double ajuste_t_rendimiento){
		this.ajuste_t_rendimiento=ajuste_t_rendimiento;
	}
	
	public void setRegistra_t(int registra_t){
		this.registra_t=registra_t;
	}
	
	public void setFecharegistra_t(Date fecharegistra_t){
		this.fecharegistra_t=fecharegistra_t;
	}
	
	public void setHoraregistra_t(Date horaregistra_t){
		this.horaregistra_t=horaregistra_t;
	}
	
	public void setAutoriza_t(int autoriza_t){
		this.autoriza_t=autoriza_t;
	}
	
	public void setFechaautoriza_t(Date fechaautoriza_t){
		this.fechaautoriza_t=fechaautoriza_t;
	}
	
	public void setHoraautoriza_t(Date horaautoriza_t){
		this.horaautoriza_t=horaautoriza_t;
	}
	
	public void setLitrosinicio(double litrosinicio){
		this.litrosinicio=litrosinicio;
	}
	
	public void setJustificion_t(String justificion_t){
		this.justificion_t=justificion_t;
	}
	
	public void setUltimapreliquidacion(int ultimapreliquidacion){
		this.ultimapreliquidacion=ultimapreliquidacion;
	}
	
	public void setDiastranscurridos(int diastranscurridos){
		this.diastranscurridos=diastranscurridos;
	}
	
	public void setJustificaajuste(String justificaajuste){
		this.justificaajuste=justificaajuste;
	}
	
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	public void setLitrostanque(double litrostanque){
		this.litrostanque=litrostanque;
	}
	
	public void setBajapto(double bajapto){
		this.bajapto=bajapto;
	}
	
	public void setBajarelenti(double bajarelenti){
		this.bajarelenti=bajarelenti;
	}
	
	public void setReq_revision_facturas(int req_revision_facturas){
		this.req_revision_facturas=req_revision_facturas;
	}
	
	public void setObservaciones_t(String observaciones_t){
		this.observaciones_t=observaciones_t;
	}
	
	public void setBajapto_t(double bajapto_t){
		this.bajapto_t=bajapto_t;
	}
	
	public void setBajaralenti_t(double bajaralenti_t){
		this.bajaralenti_t=bajaralenti_t;
	}
	
	public int getIdajuste(){
		return this.idajuste;
	}
	
	public long getIdlectura(){
		return this.idlectura;
	}
	
	public double getAjuste_au_kilometros(){
		return this.ajuste_au_kilometros;
	}
	
	public double getAjuste_au_litros(){
		return this.ajuste_au_litros;
	}
	
	public double getAjuste_au_rendimiento(){
		return this.ajuste_au_rendimiento;
	}
	
	public int getAutoriza_au(){
		return this.autoriza_au;
	}
	
	public Date getFechaautoriza_au(){
		return this.fechaautoriza_au;
	}
	
	public Date getHoraautoriza_au(){
		return this.horaautoriza_au;
	}
	
	public double getAjuste_t_kilometros(){
		return this.ajuste_t_kilometros;
	}
	
	public double getAjuste_t_litros(){
		return this.ajuste_t_litros;
	}
	
	public double getAjuste_t_rendimiento(){
		return this.ajuste_t_rendimiento;
	}
	
	public int getRegistra_t(){
		return this.registra_t;
	}
	
	public Date getFecharegistra_t(){
		return this.fecharegistra_t;
	}
	
	public Date getHoraregistra_t(){
		return this.horaregistra_t;
	}
	
	public int getAutoriza_t(){
		return this.autoriza_t;
	}
	
	public Date getFechaautoriza_t(){
		return this.fechaautoriza_t;
	}
	
	public Date getHoraautoriza_t(){
		return this.horaautoriza_t;
	}
	
	public double getLitrosinicio(){
		return this.litrosinicio;
	}
	
	/**
	 * Like getJustificaajuste and getObservaciones_t, this returns "" for null. These three text
	 * getters never return null, while the six Date getters can.
	 */
	public String getJustificion_t(){
		if(this.justificion_t==null)return "";
		return this.justificion_t;
	}
	
	public int getUltimapreliquidacion(){
		return this.ultimapreliquidacion;
	}
	
	public int getDiastranscurridos(){
		return this.diastranscurridos;
	}
	
	public String getJustificaajuste(){
		if(this.justificaajuste==null)return "";
		return this.justificaajuste;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public double getLitrostanque(){
		return this.litrostanque;
	}
	
	public double getBajapto(){
		return this.bajapto;
	}
	
	public double getBajarelenti(){
		return this.bajarelenti;
	}
	
	public int getReq_revision_facturas(){
		return this.req_revision_facturas;
	}
	
	public String getObservaciones_t(){
		if(this.observaciones_t==null)return "";
		return this.observaciones_t;
	}
	
	public double getBajapto_t(){
		return this.bajapto_t;
	}
	
	public double getBajaralenti_t(){
		return this.bajaralenti_t;
	}

}
