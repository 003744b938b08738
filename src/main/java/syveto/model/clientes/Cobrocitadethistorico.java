/*
 * Model for one entry tied by idhistorico to a Cobrocitahistorico, with an int campo and two
 * strings, valoranterior and valornuevo. The Cobrocitahistorico with the same idhistorico is
 * fetched lazily through CobrocitahistoricoDao and cached until a reload is requested.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.CobrocitahistoricoDao;

public class Cobrocitadethistorico implements GenericModel {
	private long idhistorico;
	private int campo;
	private String valoranterior;
	private String valornuevo;
	
	private Cobrocitahistorico objCobroCitaHistorico;
	
	public Cobrocitadethistorico(){}
	
	public Cobrocitadethistorico(long idhistorico, int campo) {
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
	/**
	 * Both value getters return an empty string for null, so an unset value and an empty one read
	 * the same.
	 */
	public String getValoranterior() {
		return (valoranterior==null) ? "" : valoranterior;
	}
	public String getValornuevo() {
		return (valornuevo==null) ? "" : valornuevo;
	}
	
	
	public Cobrocitahistorico getObjCobroCitaHistorico(boolean recargar){
		if(objCobroCitaHistorico == null || recargar){
			CobrocitahistoricoDao dao = InjectorContainer.getInject().getInstance(CobrocitahistoricoDao.class);
			// Looks up by idhistorico alone, and campo plays no part in finding the related
			// record.
			objCobroCitaHistorico = dao.find(new Cobrocitahistorico(idhistorico));
		}
		return objCobroCitaHistorico;
	}
	public Cobrocitahistorico getObjCobroCitaHistorico(){
		return getObjCobroCitaHistorico(false);
	}
}
