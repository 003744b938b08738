/*
 * Mutable data holder for one comentario linked to a convocatoria through idconvocatoria. The
 * author id is kept in comentadopor, and fechamod and horamod are separate Date values. Nothing
 * here sets the dates automatically, and getComentario returns "" when no text is stored.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Comentacitaoperador  implements GenericModel {

    private int idcomentacitaoperador;
    /**
     * The row's own key is an int while idconvocatoria is a long, so code that copies ids between
     * them must not narrow the long.
     */
    private long idconvocatoria;
    private String comentario;
    private int comentadopor;
    private Date fechamod;
    private Date horamod;
    public Comentacitaoperador() {
    }

/**
 * Sets only the key; idconvocatoria stays 0 until it is set.
 */
public Comentacitaoperador(int idcomentacitaoperador) {
  this();
  this.idcomentacitaoperador = idcomentacitaoperador;
}

    public void setIdcomentacitaoperador(int idcomentacitaoperador) {
        this.idcomentacitaoperador = idcomentacitaoperador;
    }

    public void setIdconvocatoria(long idconvocatoria) {
        this.idconvocatoria = idconvocatoria;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setComentadopor(int comentadopor) {
        this.comentadopor = comentadopor;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdcomentacitaoperador() {
        return idcomentacitaoperador;
    }

    public long getIdconvocatoria() {
        return idconvocatoria;
    }

    public String getComentario() {
        if(comentario == null)
            return "";
        return comentario;
    }

    public int getComentadopor() {
        return comentadopor;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
