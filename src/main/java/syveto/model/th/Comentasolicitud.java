/*
 * Mutable data holder for one comentario linked to a solicitud through idsolicitud. The author id
 * is kept in comentadopor, and the modification date and time are two separate Date fields. The
 * Dates are stored as given and never filled in here, and getComentario maps null to "".
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Comentasolicitud  implements GenericModel {

    private int idcomentasolicitud;
    /**
     * idsolicitud is a long, while the row's own key is an int.
     */
    private long idsolicitud;
    private String comentario;
    private int comentadopor;
    private Date fechamod;
    private Date horamod;
    public Comentasolicitud() {
    }

/**
 * Sets only the key; the other fields keep their defaults until their setters are called.
 */
public Comentasolicitud(int idcomentasolicitud) {
  this();
  this.idcomentasolicitud = idcomentasolicitud;
}

    public void setIdcomentasolicitud(int idcomentasolicitud) {
        this.idcomentasolicitud = idcomentasolicitud;
    }

    public void setIdsolicitud(long idsolicitud) {
        this.idsolicitud = idsolicitud;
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

    public int getIdcomentasolicitud() {
        return idcomentasolicitud;
    }

    public long getIdsolicitud() {
        return idsolicitud;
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
