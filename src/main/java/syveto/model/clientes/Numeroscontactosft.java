package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One phone number or contact entry attached to a technical sheet. The constructor takes the five
 * id and type fields, while numero and tipo are set separately. No code is checked against the
 * documented values.
 */
public class Numeroscontactosft implements GenericModel {

    private int idfichatecnica;
    private int idejecutivo;
    /**
     * Codes 1 and 2 per the javadoc. Any other int, including the default 0, is stored as given.
     */
    private int tipoficha;
    private int tipoejecutivo;
    private int idnum;
    private String numero;
    /**
     * Left at 0 by both constructors, which is none of the codes 1 to 5. Callers must set it
     * before using it to tell phone, fax, mobile, pager or email apart. When it is 5, numero holds
     * an email address rather than digits.
     */
    private int tipo;
    private Date fechamod;
    private Date horamod;

    public Numeroscontactosft() {
    }

    /**
     *
     * @param idfichatecnica {@code idfichatecnica} Id de la ficha técnica
     * @param idejecutivo {@code idejecutivo} Id del ejecutivo al que se le
     * relaciona la ficha
     * @param tipoficha {@code tipoficha} Tipo de la ficha (1: Cliente, 2: Cyber)
     * @param tipoejecutivo {@code tipoejecutivo} Tipo de ejecutivo (1:
     * Ejecutivo cliente, 2: Contacto cliente, 3: Teléfono oficina , 4:
     * Representante legal, 5: Personal Cyber)
     * @param idnum {@code idnum} Id del teléfono
     */
    public Numeroscontactosft(int idfichatecnica, int idejecutivo, int tipoficha, int tipoejecutivo, int idnum) {
        this();
        this.idfichatecnica = idfichatecnica;
        this.idejecutivo = idejecutivo;
        this.tipoficha = tipoficha;
        this.tipoejecutivo = tipoejecutivo;
        this.idnum = idnum;
    }

    /**
     *
     * @param idfichatecnica {@code idfichatecnica} Id de la ficha técnica
     */
    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    /**
     *
     * @param idejecutivo {@code idejecutivo} Id del ejecutivo al que se le
     * relaciona la ficha
     */
    public void setIdejecutivo(int idejecutivo) {
        this.idejecutivo = idejecutivo;
    }

    /**
     *
     * @param tipoficha {@code tipoficha} Tipo de la ficha (1: Cliente, 2: Cyber)
     */
    public void setTipoficha(int tipoficha) {
        this.tipoficha = tipoficha;
    }

    /**
     *
     * @param tipoejecutivo {@code tipoejecutivo} Tipo de ejecutivo (1:
     * Ejecutivo cliente, 2: Contacto cliente, 3: Teléfono oficina , 4:
     * Representante legal, 5: Personal Cyber)
     */
    public void setTipoejecutivo(int tipoejecutivo) {
        this.tipoejecutivo = tipoejecutivo;
    }

    /**
     *
     * @param idnum {@code idnum} Id del teléfono
     */
    public void setIdnum(int idnum) {
        this.idnum = idnum;
    }

    /**
     *
     * @param numero {@code numero} Cadena del número
     */
    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     *
     * @param tipo {@code tipo} 1: Teléfono, 2: Fax, 3: Celular, 4: pager, 5:
     * Correo electrónico
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha de modificación
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora de modificación
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     *
     * @return {@code idfichatecnica} Id de la ficha técnica
     */
    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    /**
     *
     * @return {@code idejecutivo} Id del ejecutivo al que se le relaciona la
     * ficha
     */
    public int getIdejecutivo() {
        return idejecutivo;
    }

    /**
     *
     * @return {@code tipoficha} Tipo de la ficha (1: Cliente, 2: Cyber)
     */
    public int getTipoficha() {
        return tipoficha;
    }

    /**
     *
     * @return {@code tipoejecutivo} Tipo de ejecutivo (1: Ejecutivo cliente, 2:
     * Contacto cliente, 3: Teléfono oficina , 4: Representante legal, 5:
     * Personal Cyber)
     */
    public int getTipoejecutivo() {
        return tipoejecutivo;
    }

    /**
     *
     * @return {@code idnum} Id del teléfono
     */
    public int getIdnum() {
        return idnum;
    }

    /**
     *
     * @return {@code numero} Cadena del número
     */
    public String getNumero() {
        // Null reads as "", so an entry whose number was never set looks the same as an empty
        // number.
        if (numero == null) {
            return "";
        }
        return numero;
    }

    /**
     *
     * @return {@code tipo} 1: Teléfono, 2: Fax, 3: Celular, 4: pager, 5: Correo
     * electrónico
     */
    public int getTipo() {
        return tipo;
    }

    /**
     *
     * @return {@code fechamod} Fecha de modificación
     */
    public Date getFechamod() {
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora de modificación
     */
    public Date getHoramod() {
        return horamod;
    }
}
