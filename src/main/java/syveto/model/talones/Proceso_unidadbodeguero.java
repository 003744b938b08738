/*
 * Mutable record of three int fields; the one-argument constructor sets only idunidadbodeguero,
 * leaving tipo_proceso and idbodeguero at 0 until their setters run, and each getter returns its
 * field unchanged.
 */
package syveto.model.talones;

public class Proceso_unidadbodeguero implements syveto.core.GenericModel {
	private int idunidadbodeguero;
	/**
	 * Read back as given; 0 can mean either never set or set to 0.
	 */
	private int tipo_proceso;
	private int idbodeguero;
	
	public Proceso_unidadbodeguero() {
	}
	
	public Proceso_unidadbodeguero(int idunidadbodeguero) {
		this();
		this.idunidadbodeguero = idunidadbodeguero;
	}
	
	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero=idunidadbodeguero;
	}
	
	public void setTipo_proceso(int tipo_proceso) {
		this.tipo_proceso=tipo_proceso;
	}
	
	public void setIdbodeguero(int idbodeguero) {
		this.idbodeguero=idbodeguero;
	}
	
	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}
	
	public int getTipo_proceso() {
		return this.tipo_proceso;
	}
	
	public int getIdbodeguero() {
		return this.idbodeguero;
	}
	
}
