/*
 * Ties one trip, keyed by the long idviaje and String idoficina pair also used by Viajes, to two
 * trailer ids held as ints. The two-argument constructor fills only the key, so the trailer ids
 * stay 0 until their setters run, and getIdoficina reports an unset office as an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Viaje_remolques implements GenericModel{

	private long idviaje;
	private String idoficina;
	/**
	 * idremolqueactual and idremolquecarga are independent; nothing here requires them to match or
	 * to differ.
	 */
	private int idremolqueactual;
	private int idremolquecarga;


	public Viaje_remolques() {}

	public Viaje_remolques(long idviaje, String idoficina) {
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setIdremolqueactual(int idremolqueactual) {
		this.idremolqueactual = idremolqueactual;
	}
	public void setIdremolquecarga(int idremolquecarga) {
		this.idremolquecarga = idremolquecarga;
	}
	public long getIdviaje(){
		return idviaje;
	}
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		return idoficina;
	}
	public int getIdremolqueactual(){
		return idremolqueactual;
	}
	public int getIdremolquecarga(){
		return idremolquecarga;
	}

}
