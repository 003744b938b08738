package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Logenvios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for talones.logenvios, keyed by cla_talon, fecha and hora together. Every method opens its
 * own connection on server and closes it in finally. SQL errors are logged and turned into -1 or
 * null instead of being thrown.
 */
public class LogenviosDao implements GenericDao<Logenvios> {

    /* Campos generales */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Last statement text with its values filled in, used for logging. Each method resets it at
     * the start. It is a field, so calls on the same instance overwrite each other's value.
     */
    protected String lastQuery;

    /* Querys */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.logenvios";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.logenvios";
    private static final String FIND_BY_ID = "SELECT * FROM talones.logenvios WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * No column list, so the five placeholders follow the table's own column order: cla_talon,
     * fecha, hora, rfc, e_mail. The setters in create must keep that same order.
     */
    private static final String INSERT = "INSERT INTO talones.logenvios VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.logenvios WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * Only rfc and e_mail are updated. The three key columns only select the row, and edit binds
     * them after the two SET values.
     */
    private static final String UPDATE = "UPDATE talones.logenvios SET rfc = ?, e_mail = ? WHERE cla_talon = ? AND fecha = ? AND hora = ?";

    @Inject
    public LogenviosDao(Persistencia persistencia, @Named("Server23") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Logenvios o) {
        lastQuery = "";
        /* Oculamos las clases para hacer el query */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            /* Declaramos el objeto para poder modificar los placeholders
             sin preocuparnos por errores de indice en los set's */
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            // java.util.Date becomes java.sql.Date through its milliseconds; null is bound as SQL
            // NULL. In find, edit and remove a NULL key part matches no row, because "= NULL" is
            // never true in SQL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getE_mail());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            /* Ejecutamos el statement y regresamos el número de registros afectados */
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Logenvios obj) {
        lastQuery = "";
        int key;
        // The row is read first so the update runs only for an existing key and the old values can
        // be compared. This call also overwrites lastQuery. With no row, edit returns -1 and runs
        // no update.
        Logenvios original = find(obj);
        //Si original es null quiere decir que no tiene registro en base
        if (original != null) {
            Logenvios o = obj;
            /* Oculamos las clases para hacer el query */
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                /* Declaramos el objeto para poder modificar los placeholders
                 sin preocuparnos por errores de indice en los set's */
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getE_mail());
                //Primary Key
                pp.setString(i++, o.getCla_talon());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                /* Ejecutamos el update */
                key = ps.executeUpdate();
                // executeUpdate returns a count of 0 or more, so after a successful update
                // lastQuery always becomes the short form. That is an empty string when nothing
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Logenvios o) {
        lastQuery = "";
        int key;
        /* Oculamos las clases para hacer el query */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            /* Declaramos el objeto para poder modificar los placeholders
             sin preocuparnos por errores de indice en los set's */
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            //Primary key
            pp.setString(i++, o.getCla_talon());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            /* Ejecutamos el delete */
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Logenvios find(Logenvios o) {
        lastQuery = "";
        /* Oculamos las clases para hacer el query */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            /* Declaramos el objeto para poder modificar los placeholders
             sin preocuparnos por errores de indice en los set's */
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            //Primary key
            pp.setString(i++, o.getCla_talon());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            /* Ejecutamos el query y obtenemos el resultSet */
            rs = ps.executeQuery();
            // Obtenemos los resultados del ResultSet
            if (!rs.next()) {
                // No matching row also gives null, the same as an SQL error.
                return null;
            }
            //Llenamos la entidad con los datos y la regresamos
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //Si el join es null no continuamos
        if (jb == null) {
            return new ArrayList<>();
        }

        //Iniciamos el atributo global vacío
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            //Creamos el statement
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry values. Otherwise the criteria text
                // is appended as is, so it must begin with its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            //Ejecutamos el query y obtenemos el resultSet
            rs = ps.executeQuery();
            // Obtenemos los resultados del ResultSet y los agregamos a la lista
            while (rs.next()) {
                // A fresh iterator per row, so each row walks the whole join chain from the first
                // join. The first join's alias is used for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // Regresamos la lista
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Logenvios> findBy(CriteriaBuilder cb) {
        //Iniciamos el atributo global vacío
        lastQuery = "";
        //Inicializamos la lista a retornar
        Logenvios o = null;
        List<Logenvios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            //Creamos el statement
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            //Ejecutamos el query y obtenemos el resultSet
            rs = ps.executeQuery();
            // Obtenemos los resultados del ResultSet y los agregamos a la lista
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            //Regresamos la lista
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Logenvios> findAll() {
        // A null criteria runs the plain SELECT with no filter.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //Iniciamos el atributo global vacío
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            //Creamos el statement
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            //Ejecutamos el query y obtenemos el resultSet
            rs = ps.executeQuery();
            //Obtenemos los resultados del resulset
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            //Regresamos el número de resultados encontrados
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        //Instanciamos las variables
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(this.server);
        try {
            //Preparamos el query en el statement
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            //Ejecutamos el query y obtenemos el rs
            rs = ps.executeQuery();
            //Nos posicionamos en el primer registro obtenido
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            //Regresamos la fecha
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Logenvios getEntityFromRS(ResultSet rs) throws SQLException {
        Logenvios o = null;
        if (rs != null) {
            o = new Logenvios();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setRfc(rs.getString("rfc"));
            o.setE_mail(rs.getString("e_mail"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Logenvios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Logenvios();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index grows by one per column read, so it ends 5 higher when handed to the next DAO.
            // Columns here are read by name, so the value is only passed along.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setE_mail(rs.getString(alias + ".e_mail"));
            index++;
            //Obtenemos el siguiente join
            if (join.hasNext()) {
                Join j = join.next();
                //Obtenemos el dao relacionado a la tabla
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's DAO comes from the injector and receives the same iterator, so
                // each join is consumed exactly once per row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            //Agregamos el objeto principal al HashMap
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ, for lastQuery only; it is
     * never executed. If rfc alone changes, the result is the statement with "SET rfc = ?" and the
     * three key values filled in. If nothing differs, it returns an empty string.
     */
    private String getShortUpdate(Logenvios before, Logenvios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE;
        //Validamos si los campos tienen cambios para agregarlos al query
        temp = temp.substring(0, UPDATE.indexOf("SET") + 4);
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            //Si los valores son diferentes entonces existen cambios
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            //Si los valores son diferentes entonces existen cambios
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()
                && (before.getFecha() == null || after.getFecha() == null)) {
            //Si solo uno de los valores es nulo entonces existen cambios
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            //Si los valores son diferentes entonces existen cambios
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()
                && (before.getHora() == null || after.getHora() == null)) {
            //Si solo uno de los valores es nulo entonces existen cambios
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getRfc(), after.getRfc())) {
            //Si los valores son diferentes entonces existen cambios
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!Objects.equals(before.getE_mail(), after.getE_mail())) {
            //Si los valores son diferentes entonces existen cambios
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        //Si se agregaron campos quitamos la coma final y le agregamos el where del id
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            //Quitamos la última coma del query update
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND fecha = ? AND hora = ?";
            //Agregamos el id a los campos a insertar en la query
            lista.add(after.getCla_talon());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            //Obtenemos el query final
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
        return temp;
    }
}
