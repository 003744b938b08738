package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Ids mix long and int: idautorizacion, iddepositosaoperadores and idcuerpodep are long, while
 * idpersonal and idvalepersonal are int. Casting a long such as 3000000000 to int yields
 * -1294967296, so these values must not be narrowed.
 */
public class Transaccionaautesp implements GenericModel {
	private long idautorizacion;
	private int idpersonal;
	private double importe;
	private String referencia;
	/**
	 * idvale is text while idvalepersonal is an int; they are stored independently, and nothing
	 * keeps them consistent.
	 */
	private String idvale;
	private long iddepositosaoperadores;
	private String noeconomico;
	private String tarjeta;
	private long idcuerpodep;
	private int idvalepersonal;
	private int proceso;

	public Transaccionaautesp() {
	}

	/**
	 * Fills the two ids and the two vale fields; importe stays 0.0, proceso and the other longs
	 * stay 0, and referencia, noeconomico and tarjeta read as "".
	 */
	public Transaccionaautesp(long idautorizacion, int idpersonal,
			String idvale, int idvalepersonal) {

		this();

		this.idautorizacion = idautorizacion;
		this.idpersonal = idpersonal;
		this.idvale = idvale;
		this.idvalepersonal = idvalepersonal;

	}

	/**
	 * @param idautorizacion
	 *            the idautorizacion to set
	 */
	public void setIdautorizacion(long idautorizacion) {
		this.idautorizacion = idautorizacion;
	}

	/**
	 * @param idpersonal
	 *            the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param importe
	 *            the importe to set
	 */
	public void setImporte(double importe) {
		this.importe = importe;
	}

	/**
	 * @param referencia
	 *            the referencia to set
	 */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * @param idvale
	 *            the idvale to set
	 */
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	/**
	 * @param iddepositosaoperadores
	 *            the iddepositosaoperadores to set
	 */
	public void setIddepositosaoperadores(long iddepositosaoperadores) {
		this.iddepositosaoperadores = iddepositosaoperadores;
	}

	/**
	 * @param noeconomico
	 *            the noeconomico to set
	 */
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	/**
	 * @param tarjeta
	 *            the tarjeta to set
	 */
	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}

	/**
	 * @param idcuerpodep
	 *            the idcuerpodep to set
	 */
	public void setIdcuerpodep(long idcuerpodep) {
		this.idcuerpodep = idcuerpodep;
	}

	/**
	 * @param idvalepersonal
	 *            the idvalepersonal to set
	 */
	public void setIdvalepersonal(int idvalepersonal) {
		this.idvalepersonal = idvalepersonal;
	}

	/**
	 * @param proceso
	 *            the proceso to set
	 */
	public void setProceso(int proceso) {
		this.proceso = proceso;
	}

	/**
	 * @return the idautorizacion
	 */
	public long getIdautorizacion() {
		return idautorizacion;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the importe
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * @return the referencia
	 */
	public String getReferencia() {
		if (this.referencia == null) {
			return "";
		}
		return referencia;
	}

	/**
	 * @return the idvale
	 */
	public String getIdvale() {
		// A null idvale passed to the constructor or setter comes back as "".
		if (this.idvale == null) {
			return "";
		}
		return idvale;
	}

	/**
	 * @return the iddepositosaoperadores
	 */
	public long getIddepositosaoperadores() {
		return iddepositosaoperadores;
	}

	/**
	 * @return the noeconomico
	 */
	public String getNoeconomico() {
		if (this.noeconomico == null) {
			return "";
		}
		return noeconomico;
	}

	/**
	 * @return the tarjeta
	 */
	public String getTarjeta() {
		if (this.tarjeta == null) {
			return "";
		}
		return tarjeta;
	}

	/**
	 * @return the idcuerpodep
	 */
	public long getIdcuerpodep() {
		return idcuerpodep;
	}

	/**
	 * @return the idvalepersonal
	 */
	public int getIdvalepersonal() {
		return idvalepersonal;
	}

	/**
	 * @return the proceso
	 */
	public int getProceso() {
		return proceso;
	}

}
