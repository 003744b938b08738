/*
 * Mutable data holder for a row identified by three long ids taken together: idcandidato,
 * idcompetencia and idconvocatoria. It also carries a grado text, which getGrado returns as ""
 * when it is null.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Candidatocompetencias  implements GenericModel {

    private long idcandidato;
    private long idcompetencia;
    private String grado;
    private long idconvocatoria;
    public Candidatocompetencias() {
    }

/**
 * Takes all three ids, so a single call sets the whole composite key; grado stays null until
 * setGrado is called.
 */
public Candidatocompetencias(long idcandidato,long idcompetencia,long idconvocatoria) {
  this();
  this.idcandidato = idcandidato;
  this.idcompetencia = idcompetencia;
  this.idconvocatoria = idconvocatoria;
}

    public void setIdcandidato(long idcandidato) {
        this.idcandidato = idcandidato;
    }

    public void setIdcompetencia(long idcompetencia) {
        this.idcompetencia = idcompetencia;
    }

    public void setGrado(String grado) {
        this.grado = grado;
    }

    public void setIdconvocatoria(long idconvocatoria) {
        this.idconvocatoria = idconvocatoria;
    }

    public long getIdcandidato() {
        return idcandidato;
    }

    public long getIdcompetencia() {
        return idcompetencia;
    }

    public String getGrado() {
        if(grado == null)
            return "";
        return grado;
    }

    public long getIdconvocatoria() {
        return idconvocatoria;
    }
}
