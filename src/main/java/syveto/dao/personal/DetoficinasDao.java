/*
 * Reads and writes rows of the personal.detoficinas table as Detoficinas objects over JDBC, with
 * insert, update, delete, lookup by idoficina, criteria searches, counts and join mapping into
 * ModelMap. Each database method opens its own connection from persistencia for the injected
 * server name and binds parameters through PreparedParams or setObject. It keeps a readable copy
 * of the statement in lastQuery and closes its statement, result set and connection in finally. An
 * SQLException is logged together with lastQuery, and the method then returns -1 or null instead
 * of throwing. edit calls find first, and after a successful update it replaces lastQuery with a
 * statement that lists only the changed columns. getMapFromRS walks a join iterator, passing
 * control on to the DAO of each following join, which it gets from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Detoficinas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Each instance keeps one lastQuery value, which every call that builds a statement overwrites, so
 * it only describes the most recent call on this object.
 */
public class DetoficinasDao implements GenericDao<Detoficinas> {

    protected Persistencia persistencia;
    /**
     * server is the name passed to persistencia.connect on every call; lastQuery starts empty so
     * getLastQuery never returns null.
     */
    protected String server, lastQuery = "";

    /**
     * Built by Guice, which supplies the string bound under the name "Server13" as the server to
     * connect to.
     */
    @Inject
    public DetoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    //sentencias basicas
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.detoficinas",
            FIND_BY_BASE = "SELECT * FROM personal.detoficinas",
            FIND_BY_ID = FIND_BY_BASE + " WHERE idoficina = ? ",
            INSERT = "INSERT INTO personal.detoficinas VALUES (?,?,?,?,?,?,?)",
            DELETE = "DELETE FROM personal.detoficinas WHERE idoficina = ? ",
            UPDATE = "UPDATE personal.detoficinas SET telefono = ?, whatsapp = ?, horaentradasabado = ?, horasalidasabado = ?, imagen = ?, tiemporeparto = ? WHERE idoficina = ?";

    /**
     * Returns the statement text with its parameter values filled in by DBUtils; after edit it
     * holds the short form from getShortUpdate, or "" when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detoficinas o) {
        // Reset first so that a failure before the text is rebuilt logs an empty query instead of
        // one left over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            //objeto para manejar los parametros de forma segura
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so these seven values must follow the table's column order:
            // idoficina, telefono, whatsapp, horaentradasabado, horasalidasabado, imagen,
            // tiemporeparto.
            int i = 1;
            pp.setString(i++, o.getIdoficina());//1
            pp.setString(i++, o.getTelefono());//2
            pp.setString(i++, o.getWhatsapp());//3
            // The java.util.Date is rebuilt as java.sql.Time from its millisecond value; a null
            // hour is passed to PreparedParams as null rather than converted.
            pp.setTime(i++, o.getHoraentradasabado() != null ? new Time(o.getHoraentradasabado().getTime()) : null);//4
            pp.setTime(i++, o.getHorasalidasabado() != null ? new Time(o.getHorasalidasabado().getTime()) : null);//5
            pp.setString(i++, o.getImagen());//6
            pp.setInt(i++, o.getTiemporeparto());//7
            //lista para generar una query
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The returned value is the update count from executeUpdate, widened to long, so a
            // single inserted row gives 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged, so -1 means the insert failed.
        return -1;
    }

    @Override
    public int edit(Detoficinas obj) {
        lastQuery = "";
        // The stored row is loaded by idoficina first; if none exists the method returns -1
        // without running the update, and the loaded copy is later the "before" side for
        // getShortUpdate.
        Detoficinas original = find(obj);
        if (original != null) {
            Detoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                //objeto para manejar los parametros de forma segura
                PreparedParams pp = new PreparedParams(ps);
                // Parameter order follows UPDATE: the six SET values first, then idoficina as the
                // seventh placeholder for the WHERE clause.
                int i = 1;
                pp.setString(i++, o.getTelefono());//1
                pp.setString(i++, o.getWhatsapp());//2
                pp.setTime(i++, o.getHoraentradasabado() != null ? new Time(o.getHoraentradasabado().getTime()) : null);//3
                pp.setTime(i++, o.getHorasalidasabado() != null ? new Time(o.getHorasalidasabado().getTime()) : null);//4
                pp.setString(i++, o.getImagen());//5
                pp.setInt(i++, o.getTiemporeparto());//6
                pp.setString(i++, o.getIdoficina());//7
                //lista para generar una query
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                //si no hubo error
                if (key >= 0) {
                    // Example: if only telefono changed from "111" to "222", lastQuery becomes the
                    // UPDATE with just telefono in SET plus the WHERE on idoficina, with both
                    // values filled in.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing row and a logged SQLException.
        return -1;
    }

    @Override
    public int remove(Detoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            //objeto para manejar los parametros de forma segura
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());//1
            //lista para generar una query
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Detoficinas find(Detoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            //objeto para manejar los parametros de forma segura
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());//1
            //lista para generar una query
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row returned is mapped.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //si no existe el join regresar lista vacia
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //si es nulo cb
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values; otherwise
                // getPreparedCriteria() is appended directly, so any spacing or keyword it needs
                // must come from cb itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                //se validan los valores
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders produced by getPreparedCriteria().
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
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator from getJoinList() and a null current join, so
                // mapping always starts at the first join's alias and runs through the whole
                // chain; column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detoficinas o = null;
        List<Detoficinas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //si es nulo cb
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
                //se validan los valores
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
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detoficinas> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //si es nulo cb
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
                //se validan los valores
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
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, filtered by cb when given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria the count covers the whole table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Detoficinas o = null;
        if (rs != null) {
            o = new Detoficinas();
            o.setIdoficina(rs.getString("idoficina"));//1
            o.setTelefono(rs.getString("telefono"));//2
            o.setWhatsapp(rs.getString("whatsapp"));//3
            o.setHoraentradasabado(rs.getTime("horaentradasabado"));//4
            o.setHorasalidasabado(rs.getTime("horasalidasabado"));//5
            o.setImagen(rs.getString("imagen"));//6
            o.setTiemporeparto(rs.getInt("tiemporeparto"));//7
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, syveto.core.Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detoficinas o = null;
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

            o = new Detoficinas();
            o.setIdoficina(rs.getString(alias + ".idoficina"));//1
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));//2
            index++;
            o.setWhatsapp(rs.getString(alias + ".whatsapp"));//3
            index++;
            o.setHoraentradasabado(rs.getTime(alias + ".horaentradasabado"));//4
            index++;
            o.setHorasalidasabado(rs.getTime(alias + ".horasalidasabado"));//5
            index++;
            o.setImagen(rs.getString(alias + ".imagen"));//6
            index++;
            o.setTiemporeparto(rs.getInt(alias + ".tiemporeparto"));//7
            index++;

            if (join.hasNext()) {
                //se obtiene el siguiente join
                Join j = join.next();
                //si no tiene clase dao
                if (j.getDao() == null) {
                    // Thrown unchecked so the whole findBy aborts; findBy catches it, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                //se liga con el componente aplicacion para obtener la instancia del dao correspondiente
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                //se llama recursivamente al mapeador
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                //se crea un nuevo map
                mc = new ModelMap(new HashMap<>());
            }
            //se agrega el modelo
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that sets only columns whose value differs between before and after, then
     * renders it with its values through DBUtils; used only to fill lastQuery, never executed.
     */
    private String getShortUpdate(Detoficinas before, Detoficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.detoficinas SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!Objects.equals(before.getTelefono(), after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }

        if (!Objects.equals(before.getWhatsapp(), after.getWhatsapp())) {
            temp += "whatsapp = ?, ";
            lista.add(after.getWhatsapp());
        }

        // The first branch handles a non-null old hour that differs; the else branch catches the
        // remaining change from null to a value, since differing references with one side null
        // means exactly one is null.
        if (before.getHoraentradasabado() != null && !before.getHoraentradasabado().equals(after.getHoraentradasabado())) {
            temp += "horaentradasabado = ?, ";
            lista.add(after.getHoraentradasabado());
        } else if (before.getHoraentradasabado() != after.getHoraentradasabado() && (before.getHoraentradasabado() == null || after.getHoraentradasabado() == null)) {
            temp += "horaentradasabado = ?, ";
            lista.add(after.getHoraentradasabado());
        }

        // Same two-step null handling as the entry hour.
        if (before.getHorasalidasabado() != null && !before.getHorasalidasabado().equals(after.getHorasalidasabado())) {
            temp += "horasalidasabado = ?, ";
            lista.add(after.getHorasalidasabado());
        } else if (before.getHorasalidasabado() != after.getHorasalidasabado() && (before.getHorasalidasabado() == null || after.getHorasalidasabado() == null)) {
            temp += "horasalidasabado = ?, ";
            lista.add(after.getHorasalidasabado());
        }

        if (!Objects.equals(before.getImagen(), after.getImagen())) {
            temp += "imagen = ?, ";
            lista.add(after.getImagen());
        }

        if (before.getTiemporeparto()!= after.getTiemporeparto()) {
            temp += "tiemporeparto = ?, ";
            lista.add(after.getTiemporeparto());
        }

        // An unchanged prefix means no column differed, so "" is returned instead of an UPDATE
        // with an empty SET.
        if (!temp.equals("UPDATE personal.detoficinas SET ")) {
            // Drops the trailing ", " left by the last added column before the WHERE clause and
            // the idoficina value are appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
