/*
 * Mutable data holder identified by the pair idcandidato and idconvocatoria. Its int state fields
 * are stored and returned without checks, and no relation between them is enforced.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Candidatoconvocatoria  implements GenericModel {

    private long idcandidato;
    private long idconvocatoria;
    /**
     * etapaactual is independent of any Candidatoetapas rows; nothing here keeps it in step with
     * them.
     */
    private int etapaactual;
    private int iso;
    private int estatus;
    /**
     *   1 - Sin registro  
     *   2 - Finalizada  
     */
    private int calificacion;
    public Candidatoconvocatoria() {
    }

/**
 * Sets both key parts; etapaactual, iso, estatus and calificacion stay 0, which is outside the
 * documented calificacion codes.
 */
public Candidatoconvocatoria(long idcandidato,long idconvocatoria) {
  this();
  this.idcandidato = idcandidato;
  this.idconvocatoria = idconvocatoria;
}

    public void setIdcandidato(long idcandidato) {
        this.idcandidato = idcandidato;
    }

    public void setIdconvocatoria(long idconvocatoria) {
        this.idconvocatoria = idconvocatoria;
    }

    public void setEtapaactual(int etapaactual) {
        this.etapaactual = etapaactual;
    }

    public void setIso(int iso) {
        this.iso = iso;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setCalificacion(int calificacion) {
        this.calificacion = calificacion;
    }

    public long getIdcandidato() {
        return idcandidato;
    }

    public long getIdconvocatoria() {
        return idconvocatoria;
    }

    public int getEtapaactual() {
        return etapaactual;
    }

    public int getIso() {
        return iso;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getCalificacion() {
        return calificacion;
    }
}
