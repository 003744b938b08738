/*
 * Maps rows of the syveto.oficina_zonaeconomica table to Oficina_zonaeconomica objects and back,
 * using prepared statements whose placeholders are filled through PreparedParams or setObject.
 * Each public method first resets lastQuery and then stores a readable form of the SQL it runs,
 * which the error log receives and getLastQuery exposes. The edit method loads the stored row
 * through find before updating, so it can record only the columns that changed. The join-aware
 * findBy walks the JoinBuilder's join list, handing each row to the dao of every join in turn
 * through getMapFromRS. The count variants all funnel into getCount(cb, query).
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Oficina_zonaeconomica;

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
import java.util.logging.Level;

/**
 * Data access for syveto.oficina_zonaeconomica, keyed by idoficina. Every call opens its own
 * connection to the server given at construction and closes it before returning. Errors are logged
 * and turned into -1 or null return values instead of being thrown.
 */
public class Oficina_zonaeconomicaDao implements GenericDao<Oficina_zonaeconomica> {

    /**
     * Source of connections; each method calls connect with the server name once and closes that
     * connection in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of the instance and overwritten on each call, so it only describes
     * the most recent call. Parameters are substituted in, and it is passed to the log when a call
     * fails.
     */
    protected String lastQuery = "";
    // Variables para armar cadena de consultas
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.oficina_zonaeconomica";
    /**
     * Base SELECT for both findBy variants without joins and for findAll; criteria text from a
     * CriteriaBuilder is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.oficina_zonaeconomica";
    // Variables para armar cadena del la clase Oficina_zonaeconomica
    private static final String FIND_BY_ID = "SELECT * FROM syveto.oficina_zonaeconomica WHERE idoficina = ? ";
    /**
     * No column list is given, so values bind in table column order: idoficina, idzona,
     * idpersonal, fechamod, horamod, the order create follows.
     */
    private static final String INSERT = "INSERT INTO syveto.oficina_zonaeconomica VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.oficina_zonaeconomica WHERE idoficina = ? ";
    /**
     * The key column is the fifth placeholder, after the four updatable columns, which is why edit
     * binds idoficina last.
     */
    private static final String UPDATE = "UPDATE syveto.oficina_zonaeconomica SET idzona = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

    @Inject
    public Oficina_zonaeconomicaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Readable SQL of the latest call. After edit it holds the short update text, which is empty
     * when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    // Metodo para insertar Oficina_zonaeconomica en la BD.
    @Override
    public long create(Oficina_zonaeconomica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Indexes advance from 1 in the INSERT's placeholder order. Reordering these lines
            // would store values in the wrong columns.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the model's date into java.sql.Date through its millisecond value. A null
            // date is bound as null rather than failing on getTime.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of rows inserted, so a successful insert of one row
            // returns 1, not a generated key.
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

    // Metodo para actualizar la Oficina_zonaeconomica de la BD.
    @Override
    public int edit(Oficina_zonaeconomica obj) {
        lastQuery = "";

        // Looks up the stored row by idoficina. When none exists edit returns -1 before a
        // connection is opened. This call also rewrites lastQuery, which is replaced again below.
        Oficina_zonaeconomica original = this.find(obj);
        if(original == null)
            return -1;

        Oficina_zonaeconomica o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));

            // Binds the WHERE key as placeholder 5, matching the UPDATE string. The key itself is
            // never changed by this statement.
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // A JDBC row count is never negative, so any successful execution replaces lastQuery
            // with the changed-columns form, even when zero rows matched.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);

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

    // Metodo para eliminar Oficina_zonaeconomica en la BD.
    @Override
    public int remove(Oficina_zonaeconomica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // The delete matches on idoficina only. The other fields of the argument are ignored.
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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

    // Metodo para buscar Oficina_zonaeconomica en la BD.
    @Override
    public Oficina_zonaeconomica find(Oficina_zonaeconomica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row gives null. The same null is returned on a SQL error, so callers
            // cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }

            // The argument object is not filled in. A new instance built from the row is returned
            // instead.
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

    /**
     * Metodo para buscar Oficina_zonaeconomica's en la BD, con posibilidad de armar Join's con otros modelos. <br>
     * ** Aviso ** <br>
     * * El correcto uso de este metodo recae sobre el usuario, por favor estudie como funciona GenericDao.getMapFromRS() * <br>
     * * para evitar errores al generar el mapa de llaves * <br>
     * @param cb CriteriaBuider en caso de que se necesite aplicar un filtro. <br>
     * @param jb JoinBuilder es obligatorio este parametro, ya que es el que nos identifica el modelo Oficina_zonaeconomica. <br>
     *
     * @return List<ModelMap> deberemos ver la lista de mapas y saber discriminar cada mapa, puesto que un mapa depende de otro como sus hijos, a menos que no tenga hijos. <br>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no model chain to read, so an empty list comes back
        // without touching the database.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // With a null or empty values list, the criteria text is appended as is with
                    // no WHERE. With values present, " WHERE " is inserted between the join SQL
                    // and the criteria.
                    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind by position from 1, so their order must match the ? marks in
                        // the prepared criteria.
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
                    // A fresh iterator is taken for every row, so each row walks the join chain
                    // from its first join. The starting index 1 is advanced by each dao in the
                    // chain.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // Metodo para buscar Oficina_zonaeconomica's en la BD.
    @Override
    public List<Oficina_zonaeconomica> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Oficina_zonaeconomica o = null;
        List<Oficina_zonaeconomica> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    // Same branching as the join-aware findBy: criteria without values are
                    // appended directly, criteria with values get " WHERE " placed before them.
                    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

                rs = ps.executeQuery();

                while (rs.next()) {
                    // Every row yields a non-null entity, since getEntityFromRS only returns null
                    // for a null ResultSet.
                    o = getEntityFromRS(rs);

                    if (o != null) {
                        list.add(o);
                    }
                }

                return list;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // Metodo para buscar todas las Oficina_zonaeconomica en la BD.
    @Override
    public List<Oficina_zonaeconomica> findAll() {
        // A null criteria selects the plain FIND_BY_BASE branch of findBy, returning every row. On
        // a SQL error it returns null, not an empty list.
        return findBy(null);
    }

    // Metodo para obtener el total de registros en la BD que coinciden con el criteria.
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The caller supplies the count SELECT in query. Criteria are appended to it with the same
        // WHERE rules as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else {
                    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

                rs = ps.executeQuery();
                // The count is read from the first column of the first row. If no row comes back,
                // rows stays 0.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }

                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // Metodo para obtener el total de registros en la BD.
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table-wide COUNT(*) as the base. For example, getCount() passes null here, so
        // the statement runs as GET_COUNT with nothing appended.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time is read from the database server's clock through CURRENT_TIMESTAMP, not from the
     * JVM. The Timestamp is returned typed as java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // lastQuery is neither reset nor set here, so after this call it still describes the
            // previous call.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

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

    // Metodo para obtener el unico elemento posible de acuedo al resultset
    @Override
    public Oficina_zonaeconomica getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on, by column name, so the caller must already have called
        // next(). Per JDBC, getInt yields 0 for a SQL NULL in idzona or idpersonal.
        Oficina_zonaeconomica o = null;
        if (rs != null) {
            o = new Oficina_zonaeconomica();

            o.setIdoficina(rs.getString("idoficina"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    // Metodo recursivo para obtener un mapa de modelos de acuerdo a los JoinBuilder
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficina_zonaeconomica o = null;

        // First call: actual is null, so the alias comes from the first Join taken off the
        // iterator. Recursive calls receive the join already consumed by the caller.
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

            o = new Oficina_zonaeconomica();

            // Columns are read by the label "alias.column", not by position, so the result set
            // must expose labels in that form for every joined model.
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index rises by one per column read, five in total, and the advanced value goes to
            // the next dao. For example, a call entered with 1 hands 6 onward.
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next join's dao is created through the injector and fills the map first. This
            // model is then added under its alias, so models enter the map innermost first. The
            // last model in the chain starts an empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    // Metodo para obtener un update que solo tenga los campos que se modificaron
    private String getShortUpdate(Oficina_zonaeconomica before, Oficina_zonaeconomica after) throws SQLException {
        // Builds an UPDATE listing only the columns that differ between before and after. For
        // example, if only idzona goes from 3 to 5, the result is "UPDATE
        // syveto.oficina_zonaeconomica SET idzona = ? WHERE idoficina = ?", rendered with 5 and
        // the key.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.oficina_zonaeconomica SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers a null old date with a non-null new one. Both null compare as the same
        // reference, so no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If no column was appended, the text still equals the bare prefix and "" is returned.
        // Otherwise the trailing ", " is removed by dropping two characters before the WHERE is
        // added.
        if (!temp.equals("UPDATE syveto.oficina_zonaeconomica SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            // The key value is appended after all changed values, matching the final ? in the
            // WHERE clause.
            lista.add(after.getIdoficina());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
