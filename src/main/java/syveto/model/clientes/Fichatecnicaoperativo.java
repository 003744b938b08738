/*
 * Carries one record keyed by an int id, made of int flags and counts, free-text observation
 * strings and several Date values, each with a plain setter and getter. Nothing is validated or
 * derived: every setter stores its argument as given, and every getter returns the stored field.
 * The one rule in the class is that the five String getters return an empty string in place of
 * null, while the Date getters can still return null. Code that fills an instance and code that
 * reads it back share only these fields, so each new field needs both its setter and its getter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Fichatecnicaoperativo implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idfichatecnica;

	private int cartainstruccionespecial;

	private String observacionescartains;

	private int maniobrainterna;

	private int maniobraexterna;

	private Date horariocircularcompletoini;

	private Date horariocircularcompletofin;

	private Date horariocircularpaqini;

	private Date horariocircularpaqfin;

	private int horassolicitarunidades;

	private int horasporrogacolocacionunidades;

	private int diasplazodevolucionmercancia;

	private int devoluciontarima;

	private int viajepasaliquidar;

	private int aplicatarjetasruta;

	private Date horariocarga;

	private int viajecustodia;

	private String procesoingreso;

	private Date fechamod;

	private Date horamod;

	private int idpersonal;

	private int estatus;

	private String observacionescancelacion;

	private String observacionesrechazar;

	public Fichatecnicaoperativo(){
		super();
	}

	/**
	 * @param idfichatecnica
	 */
	public Fichatecnicaoperativo(int idfichatecnica){
		// Runs the no-argument constructor, then stores only the key; every other int stays 0, and
		// every String and Date stays null until its setter is called.
		this();
		this.idfichatecnica = idfichatecnica;
	}

	public void setIdfichatecnica(int v){
		this.idfichatecnica = v;
	}
	public void setCartainstruccionespecial(int v){
		this.cartainstruccionespecial = v;
	}
	public void setObservacionescartains(String v){
		this.observacionescartains = v;
	}
	public void setManiobrainterna(int v){
		this.maniobrainterna = v;
	}
	public void setManiobraexterna(int v){
		this.maniobraexterna = v;
	}
	/**
	 * The Date is stored by reference, not copied, so later changes to the caller's Date object
	 * show up in this record too.
	 */
	public void setHorariocircularcompletoini(Date v){
		this.horariocircularcompletoini = v;
	}
	public void setHorariocircularcompletofin(Date v){
		this.horariocircularcompletofin = v;
	}
	public void setHorariocircularpaqini(Date v){
		this.horariocircularpaqini = v;
	}
	public void setHorariocircularpaqfin(Date v){
		this.horariocircularpaqfin = v;
	}
	public void setHorassolicitarunidades(int v){
		this.horassolicitarunidades = v;
	}
	public void setHorasporrogacolocacionunidades(int v){
		this.horasporrogacolocacionunidades = v;
	}
	public void setDiasplazodevolucionmercancia(int v){
		this.diasplazodevolucionmercancia = v;
	}
	public void setDevoluciontarima(int v){
		this.devoluciontarima = v;
	}
	public void setViajepasaliquidar(int v){
		this.viajepasaliquidar = v;
	}
	public void setAplicatarjetasruta(int v){
		this.aplicatarjetasruta = v;
	}
	public void setHorariocarga(Date v){
		this.horariocarga = v;
	}
	public void setViajecustodia(int v){
		this.viajecustodia = v;
	}
	public void setProcesoingreso(String v){
		this.procesoingreso = v;
	}
	public void setFechamod(Date v){
		this.fechamod = v;
	}
	public void setHoramod(Date v){
		this.horamod = v;
	}
	public void setIdpersonal(int v){
		this.idpersonal = v;
	}
	public void setEstatus(int v){
		this.estatus = v;
	}
	public void setObservacionescancelacion(String v){
		this.observacionescancelacion = v;
	}
	public void setObservacionesrechazar(String v){
		this.observacionesrechazar = v;
	}
	public int getIdfichatecnica(){
		return this.idfichatecnica;
	}
	public int getCartainstruccionespecial(){
		return this.cartainstruccionespecial;
	}
	public String getObservacionescartains(){
		// A null value reads back as "", so callers cannot tell an unset observation from one set
		// to an empty string.
		if(observacionescartains==null){
			return "";
		}
		return this.observacionescartains;
	}
	public int getManiobrainterna(){
		return this.maniobrainterna;
	}
	public int getManiobraexterna(){
		return this.maniobraexterna;
	}
	public Date getHorariocircularcompletoini(){
		// Unlike the String getters, there is no null fallback here: an unset Date comes back as
		// null, so callers must check before formatting or comparing it.
		return this.horariocircularcompletoini;
	}
	public Date getHorariocircularcompletofin(){
		return this.horariocircularcompletofin;
	}
	public Date getHorariocircularpaqini(){
		return this.horariocircularpaqini;
	}
	public Date getHorariocircularpaqfin(){
		return this.horariocircularpaqfin;
	}
	public int getHorassolicitarunidades(){
		return this.horassolicitarunidades;
	}
	public int getHorasporrogacolocacionunidades(){
		return this.horasporrogacolocacionunidades;
	}
	public int getDiasplazodevolucionmercancia(){
		return this.diasplazodevolucionmercancia;
	}
	public int getDevoluciontarima(){
		return this.devoluciontarima;
	}
	public int getViajepasaliquidar(){
		return this.viajepasaliquidar;
	}
	public int getAplicatarjetasruta(){
		return this.aplicatarjetasruta;
	}
	public Date getHorariocarga(){
		return this.horariocarga;
	}
	public int getViajecustodia(){
		return this.viajecustodia;
	}
	public String getProcesoingreso(){
		if(procesoingreso==null){
			return "";
		}
		return this.procesoingreso;
	}
	public Date getFechamod(){
		// fechamod and horamod are kept as two separate Date fields, and each getter returns its
		// own value; nothing here merges them into one instant.
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public int getEstatus(){
		return this.estatus;
	}
	public String getObservacionescancelacion(){
		if(observacionescancelacion==null){
			return "";
		}
		return this.observacionescancelacion;
	}
	public String getObservacionesrechazar(){
		if(observacionesrechazar==null){
			return "";
		}
		return this.observacionesrechazar;
	}
}
