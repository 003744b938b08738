/*
 * Holds one record of five numeric fields and one text field through plain getters and setters,
 * with no checks. getRutaftp returns "" when the stored value is null, and every number reads 0
 * until set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Documentos implements GenericModel
{
	private long iddoc;
	private long idcandidato;
	private int idetapa;
	private String rutaftp;
	private int tipousuario;
	private long idconvocatoria;

	public Documentos()
	{
		
	}

	/**
	 * Chains to the empty constructor, then stores the key.
	 */
	public Documentos(long iddoc)
	{
		this();
		this.iddoc = iddoc;
	}

	public void setIddoc(long iddoc) {
		this.iddoc = iddoc;
	}

	public void setIdcandidato(long idcandidato) {
		this.idcandidato = idcandidato;
	}

	public void setIdetapa(int idetapa) {
		this.idetapa = idetapa;
	}

	public void setRutaftp(String rutaftp) {
		this.rutaftp = rutaftp;
	}

	public void setTipousuario(int tipousuario) {
		this.tipousuario = tipousuario;
	}

	public void setIdconvocatoria(long idconvocatoria) {
		this.idconvocatoria = idconvocatoria;
	}

	public long getIddoc() {
		return iddoc;
	}

	public long getIdcandidato() {
		return idcandidato;
	}

	public int getIdetapa() {
		return idetapa;
	}

	/**
	 * After setRutaftp(null) this returns "" with length 0, so a stored null and a stored "" read
	 * the same.
	 */
	public String getRutaftp() {
		if(rutaftp == null)
			return "";
		return rutaftp;
	}

	public int getTipousuario() {
		return tipousuario;
	}

	public long getIdconvocatoria() {
		return idconvocatoria;
	}
}
