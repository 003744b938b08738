/*
 * Holds one row with the fields of Fichatecnicaoperativo except observacionescancelacion and
 * observacionesrechazar. It adds its own int key, the id of the record the row belongs to, and a
 * second person id, idpersonalMod. Each field has a plain setter and getter, and nothing is
 * checked or derived. Only the String getters guard against null by returning an empty string,
 * while the Date getters return null when unset. The class has no copying constructor, so filling
 * a row from an operational record takes one setter call per field, and the code that moves data
 * between the two must keep the field lists matching.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Fichatecnicaoperativohistorico implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idfichatecnicaoperativohistorico;

	/**
	 * idfichatecnica is not marked as a key, but the two-argument constructor sets it together
	 * with the key, which ties the row to one operational record id.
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

	/**
	 * idpersonalMod has no counterpart in Fichatecnicaoperativo; a row built without calling
	 * setIdpersonalMod reads it back as 0.
	 */
	private int idpersonalMod;

	public Fichatecnicaoperativohistorico(){
		super();
	}

	/**
	 * @param idfichatecnicaoperativohistorico, idfichatecnica
	 */
	public Fichatecnicaoperativohistorico(int idfichatecnicaoperativohistorico, int idfichatecnica ){
		// Chains to the no-argument constructor, then sets both ids; the history id comes first
		// and the record id second, and swapping them still compiles because both are int.
		this();
		this.idfichatecnicaoperativohistorico = idfichatecnicaoperativohistorico;
		this.idfichatecnica = idfichatecnica;
	}

	public void setIdfichatecnicaoperativohistorico(int v){
		this.idfichatecnicaoperativohistorico = v;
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
	 * Stores the caller's Date object itself, not a copy, so changing that object afterwards
	 * changes this row.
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
	public void setIdpersonalMod(int v){
		this.idpersonalMod = v;
	}
	public int getIdfichatecnicaoperativohistorico(){
		return this.idfichatecnicaoperativohistorico;
	}
	public int getIdfichatecnica(){
		return this.idfichatecnica;
	}
	public int getCartainstruccionespecial(){
		return this.cartainstruccionespecial;
	}
	public String getObservacionescartains(){
		// Null becomes "", so an unset note and an empty note look the same to callers.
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
		// Returns null for an unset time; there is no empty fallback as there is for the String
		// fields.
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
	public int getIdpersonalMod(){
		return this.idpersonalMod;
	}
}
