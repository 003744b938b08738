package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Marks an office to check for newly added origins. The constructor sets only the office id, and
 * both dates stay null until set.
 */
public class Nuevosorigenes implements GenericModel {
    
    private String idoficina;
    private Date fechamod;
    private Date horamod;

    public Nuevosorigenes() {
    }

    /**
     *
     * @param idoficina {@code idoficina} Oficina a revisar si tiene orígenes nuevos
     */
    public Nuevosorigenes(String idoficina) {
        this();
        this.idoficina = idoficina;
    }

    /**
     *
     * @param idoficina {@code idoficina} Oficina a revisar si tiene orígenes nuevos
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha del último añadido de origen
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora de la última modificación
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     *
     * @return {@code idoficina} Oficina a revisar si tiene orígenes nuevos
     */
    public String getIdoficina() {
        // Null reads as "", so an unset office and an empty id cannot be told apart here.
        if(idoficina == null)
            return "";
        return idoficina;
    }

    /**
     *
     * @return {@code fechamod} Fecha del último añadido de origen
     */
    public Date getFechamod() {
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora de la última modificación
     */
    public Date getHoramod() {
        return horamod;
    }
    
}
