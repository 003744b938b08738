/*
 * Holds the same six values as Promocion_tarifaunicaconvMensajeria_tyc: four int keys, which the
 * second constructor sets together, plus tarifa and multiplicapor, which only their setters fill.
 * Every accessor reads or writes one field directly, with no validation.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_tarifaunicaconv_tyc implements GenericModel {

	private  int idconvenio;
	private  int versionconv;
	private  int idpromocion;
	private  int idcampo;
	private  double tarifa;
	private  int multiplicapor;
	

	public Promocion_tarifaunicaconv_tyc() {
	}
	
	
	/**
	 * this() runs the empty constructor, which sets nothing. tarifa and multiplicapor therefore
	 * read as 0.0 and 0 until setTarifa and setMultiplicapor are called.
	 */
	public Promocion_tarifaunicaconv_tyc(int idconvenio, int versionconv, int idpromocion, int idcampo) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
		this.idcampo = idcampo;
	}


	
	public void setIdconvenio(int idconvenio) {
		this.idconvenio=idconvenio;
	}

	public void setVersionconv(int versionconv) {
		this.versionconv=versionconv;
	}

	public void setIdpromocion(int idpromocion) {
		this.idpromocion=idpromocion;
	}

	public void setIdcampo(int idcampo) {
		this.idcampo=idcampo;
	}

	public void setTarifa(double tarifa) {
		this.tarifa=tarifa;
	}

	public void setMultiplicapor(int multiplicapor) {
		this.multiplicapor=multiplicapor;
	}

	
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdpromocion() {
		return idpromocion;
	}
	public int getIdcampo() {
		return idcampo;
	}
	public double getTarifa() {
		return tarifa;
	}
	public int getMultiplicapor() {
		return multiplicapor;
	}
	
}
