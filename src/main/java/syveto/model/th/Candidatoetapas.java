/*
 * Mutable data holder keyed by idcandidato, idconvocatoria and etapa taken together, holding a
 * comentario, a fecha and an apto int. getComentario returns "" for null, and all other getters
 * return the stored values or their defaults.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Candidatoetapas  implements GenericModel {

    private long idcandidato;
    private long idconvocatoria;
    /**
     *  La etapa es entera iterativa
     */
    private int etapa;
    private String comentario;
    private Date fecha;
    /**
     * apto is a plain int with no documented codes and no check on its value.
     */
    private int apto;
    public Candidatoetapas() {
    }

/**
 * Sets all three key parts in one call; comentario and fecha stay null, and apto stays 0.
 */
public Candidatoetapas(long idcandidato,long idconvocatoria,int etapa) {
  this();
  this.idcandidato = idcandidato;
  this.idconvocatoria = idconvocatoria;
  this.etapa = etapa;
}

    public void setIdcandidato(long idcandidato) {
        this.idcandidato = idcandidato;
    }

    public void setIdconvocatoria(long idconvocatoria) {
        this.idconvocatoria = idconvocatoria;
    }

    public void setEtapa(int etapa) {
        this.etapa = etapa;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setApto(int apto) {
        this.apto = apto;
    }

    public long getIdcandidato() {
        return idcandidato;
    }

    public long getIdconvocatoria() {
        return idconvocatoria;
    }

    public int getEtapa() {
        return etapa;
    }

    public String getComentario() {
        if(comentario == null)
            return "";
        return comentario;
    }

    public Date getFecha() {
        return fecha;
    }

    public int getApto() {
        return apto;
    }
}
