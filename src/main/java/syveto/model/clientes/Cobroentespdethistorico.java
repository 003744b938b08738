/*
 * Model for one entry tied by idhistorico to a Cobroentesphistorico, with an int campo and the
 * strings valoranterior and valornuevo. It mirrors Cobrocitadethistorico, loading the related
 * Cobroentesphistorico lazily through CobroentesphistoricoDao and caching it.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.CobroentesphistoricoDao;

public class Cobroentespdethistorico implements GenericModel {
	private long idhistorico;
	private int campo;
	private String valoranterior;
	private String valornuevo;
	
	private Cobroentesphistorico objCobroEntEspHistorico;
	
	public Cobroentespdethistorico(){}
	
	/**
	 * Sets idhistorico and campo. Both value strings stay null, which their getters report as
	 * empty.
	 */
	public Cobroentespdethistorico(long idhistorico, int campo) {
		this();
		this.idhistorico = idhistorico;
		this.campo = campo;
	}
	
	public void setIdhistorico(long idhistorico) {
		this.idhistorico = idhistorico;
	}
	public void setCampo(int campo) {
		this.campo = campo;
	}
	public void setValoranterior(String valoranterior) {
		this.valoranterior = valoranterior;
	}
	public void setValornuevo(String valornuevo) {
		this.valornuevo = valornuevo;
	}
	public long getIdhistorico() {
		return idhistorico;
	}
	public int getCampo() {
		return campo;
	}
	public String getValoranterior() {
		return (valoranterior==null) ? "" : valoranterior;
	}
	public String getValornuevo() {
		return (valornuevo==null) ? "" : valornuevo;
	}
	
	/**
	 * A null result leaves the cache null, so each later call queries again until a record is
	 * returned.
	 */
	public Cobroentesphistorico getObjCobroEntEspHistorico(boolean recargar){
		if(objCobroEntEspHistorico == null || recargar){
			CobroentesphistoricoDao dao = InjectorContainer.getInject().getInstance(CobroentesphistoricoDao.class);
			// The lookup key carries only idhistorico, and campo is not used.
			objCobroEntEspHistorico = dao.find(new Cobroentesphistorico(idhistorico));
		}
		return objCobroEntEspHistorico;
	}
	public Cobroentesphistorico getObjCobroEntEspHistorico(){
		return getObjCobroEntEspHistorico(false);
	}
}
