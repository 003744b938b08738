/*
 * Holds host, user, password and database_name strings under an int id, plus two Date fields,
 * fechaultimorespaldo and horaultimorespaldo. Each String getter returns "" instead of null. Each
 * Date getter returns the stored object, or null.
 */
package syveto.serveroficina.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Respaldo_bd implements GenericModel {

    private int id;
    private String host;
    private String user;
    private String password;
    private String database_name;
    private Date fechaultimorespaldo;
    private Date horaultimorespaldo;

    public Respaldo_bd() {
    }

    /**
     * Sets only id, so the four strings read as "" and both dates as null until they are set.
     */
    public Respaldo_bd(int id) {
        this();
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDatabase_name(String database_name) {
        this.database_name = database_name;
    }

    public void setFechaultimorespaldo(Date fechaultimorespaldo) {
        this.fechaultimorespaldo = fechaultimorespaldo;
    }

    public void setHoraultimorespaldo(Date horaultimorespaldo) {
        this.horaultimorespaldo = horaultimorespaldo;
    }

    public int getId() {
        return id;
    }

    public String getHost() {
        return ((host == null) ? "" : host);
    }

    public String getUser() {
        return ((user == null) ? "" : user);
    }

    public String getPassword() {
        // Returns the stored text unchanged, or "" when it was never set.
        return ((password == null) ? "" : password);
    }

    public String getDatabase_name() {
        return ((database_name == null) ? "" : database_name);
    }

    /**
     * The date and the time are set through separate setters, so one can be null while the other
     * holds a value.
     */
    public Date getFechaultimorespaldo() {
        return fechaultimorespaldo;
    }

    public Date getHoraultimorespaldo() {
        return horaultimorespaldo;
    }
}
