/*
 * Reads and writes rows of the seminuevos.imagenesunidad table, where each row is keyed by
 * idtipounidad and modelo and holds three image strings plus who last changed it and the date and
 * time of that change. Each public database method opens its own connection from persistencia for
 * the injected server name, binds values through PreparedParams and closes the statement, result
 * set and connection in a finally block. An SQLException is logged and reported as -1 or null
 * rather than thrown. Before running, most methods store the SQL with its values filled in to
 * lastQuery, so the log shows what failed; the two edit methods then replace it with a shorter
 * UPDATE that lists only the changed columns. The join variant of findBy builds one ModelMap per
 * row by passing the same ResultSet and Join iterator from this DAO to the DAO of each joined
 * table in turn.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Imagenesunidad;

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
 * Implements the GenericDao contract for Imagenesunidad, so callers and other DAOs in a join chain
 * can reach it through that interface.
 */
public class ImagenesunidadDao implements GenericDao<Imagenesunidad> {

    /**
     * Used only to open a connection at the start of each database call; no connection is kept
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, shared by every method, so a call
     * overwrites what an earlier call left here; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.imagenesunidad";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.imagenesunidad";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.imagenesunidad WHERE idtipounidad = ? AND modelo = ? ";
    /**
     * No column list is given, so the eight values bound in create must follow the table's own
     * column order: idtipounidad, modelo, imagen1 to imagen3, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.imagenesunidad VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.imagenesunidad WHERE idtipounidad = ? AND modelo = ? ";
    /**
     * The key columns come last, so edit binds the five data values first and the two key values
     * after them.
     */
    private static final String UPDATE = "UPDATE seminuevos.imagenesunidad SET imagen1 = ?, imagen2 = ?, imagen3 = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad = ? AND modelo = ?";

    /**
     * Guice supplies both arguments when it builds this DAO.
     */
    @Inject
    public ImagenesunidadDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After an edit that ran but changed no column, this returns an empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1, widened to long; it is not a generated
     * key, and it is -1 when the insert throws.
     */
    @Override
    public long create(Imagenesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters start at 1, and the i++ calls keep each value in the same position
            // as its column in INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getModelo());
            pp.setString(i++, o.getImagen1());
            pp.setString(i++, o.getImagen2());
            pp.setString(i++, o.getImagen3());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date from the entity is turned into java.sql.Date through its
            // millisecond value, and a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? (new Date(o
                    .getFechamod().getTime())) : null);
            pp.setTime(i++, o.getHoramod() != null ? (new Time(o.getHoramod()
                    .getTime())) : null);
            // Set before executing, so the catch block can log the exact statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                    pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the images, idpersonal and modification stamp of the row whose key matches obj;
     * returns the row count, or -1 when no such row exists or the update throws.
     */
    @Override
    public int edit(Imagenesunidad obj) {
        lastQuery = "";
        // find opens and closes a connection of its own and resets lastQuery, so this lookup and
        // the update run in separate connections.
        Imagenesunidad original = find(obj);
        if (original != null) {
            Imagenesunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getImagen1());
                pp.setString(i++, o.getImagen2());
                pp.setString(i++, o.getImagen3());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? (new Date(o
                        .getFechamod().getTime())) : null);
                pp.setTime(i++, o.getHoramod() != null ? (new Time(o
                        .getHoramod().getTime())) : null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                // When the update runs, the full statement in lastQuery is replaced by the short
                // form from getShortUpdate, which compares obj with the row loaded before the
                // change.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Updates just one image column along with idpersonal and the modification stamp; numimagen
     * picks both the column name and the getter whose value is written.
     */
    public int edit(int numimagen, Imagenesunidad obj) {
        lastQuery = "";
        Imagenesunidad original = find(obj);
        if (original != null) {
            Imagenesunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The number is placed into the column name, so numimagen 2 gives SET imagen2 = ?;
                // only 1, 2 and 3 have a matching case in the switch below.
                String UPDATE = "UPDATE seminuevos.imagenesunidad SET imagen" + numimagen + " = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad = ? AND modelo = ?";
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                switch (numimagen) {
                    case 1:
                        pp.setString(i++, o.getImagen1());
                        break;
                    case 2:
                        pp.setString(i++, o.getImagen2());
                        break;
                    case 3:
                        pp.setString(i++, o.getImagen3());
                        break;
                }
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? (new Date(o
                        .getFechamod().getTime())) : null);
                pp.setTime(i++, o.getHoramod() != null ? (new Time(o
                        .getHoramod().getTime())) : null);
                // The key values go last, in the positions of the two WHERE placeholders.
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                // getShortUpdate compares every field of obj with the stored row, so the logged
                // statement can list image columns that this single-column update did not write.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by key alone; only idtipounidad and modelo of o are read, and the result is the
     * number of rows removed, 0 when nothing matched.
     */
    @Override
    public int remove(Imagenesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getModelo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are read; the row is returned as a new object, and the caller's
     * object is not changed.
     */
    @Override
    public Imagenesunidad find(Imagenesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getModelo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                    pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a failed query both give null, so callers cannot tell the two
            // apart from the result.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by the JoinBuilder, optionally filtered by criteria, and turns each
     * row into a ModelMap holding one model per joined table.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list before any connection is opened.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind; with no values the criteria
                // text is appended as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins and starts with no current join,
                // so the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same flow as the join variant but on this table alone, mapping each row with
     * getEntityFromRS.
     */
    @Override
    public List<Imagenesunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Imagenesunidad o = null;
        List<Imagenesunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // For example, if the criteria text is modelo = ? with one bound value, the
                // statement becomes SELECT * FROM seminuevos.imagenesunidad WHERE modelo = ?.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria, findBy runs FIND_BY_BASE without a filter and returns every row.
     */
    @Override
    public List<Imagenesunidad> findAll() {
        return findBy(null);
    }

    /**
     * query must be a counting SELECT whose first column is the count; criteria are appended the
     * same way as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // With no result row the count stays 0; an SQLException gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table through GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's; the Timestamp returned is a
     * subclass of java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                            .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on now, so the caller must have called next first; columns are
     * read by name, so their order in the SELECT does not matter.
     */
    @Override
    public Imagenesunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Imagenesunidad o = null;
        if (rs != null) {
            o = new Imagenesunidad();
            // Under JDBC, getInt returns 0 for an SQL NULL, while getString, getDate and getTime
            // return null.
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setModelo(rs.getInt("modelo"));
            o.setImagen1(rs.getString("imagen1"));
            o.setImagen2(rs.getString("imagen2"));
            o.setImagen3(rs.getString("imagen3"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }

        return o;
    }

    /**
     * Maps this table's columns from a joined row, then hands the same ResultSet and iterator to
     * the next join's DAO, so each DAO in the chain takes one Join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Imagenesunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO in the chain calls this, actual is the join it took for this
            // table; on the first call the iterator must still have this table's join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Imagenesunidad();
            // Columns are read as alias.column; index grows by one for each of the eight columns
            // and is passed on unchanged to the next DAO.
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setModelo(rs.getInt(alias + ".modelo"));
            index++;
            o.setImagen1(rs.getString(alias + ".imagen1"));
            index++;
            o.setImagen2(rs.getString(alias + ".imagen2"));
            index++;
            o.setImagen3(rs.getString(alias + ".imagen3"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Hand the remaining columns to the dao of the next joined table
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join names a DAO class, and the injector builds an instance of it, so that
                // class must be bound in InjectorContainer.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement holding only the columns that changed, used as the logged query
    private String getShortUpdate(final Imagenesunidad before, final Imagenesunidad after) throws SQLException {
        // lista collects the new values in the same order as the placeholders added to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.imagenesunidad SET ";
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp = temp + "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getModelo() != after.getModelo()) {
            temp = temp + "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (!Objects.equals(before.getImagen1(), after.getImagen1())) {
            temp = temp + "imagen1 = ?, ";
            lista.add(after.getImagen1());
        }
        if (!Objects.equals(before.getImagen2(), after.getImagen2())) {
            temp = temp + "imagen2 = ?, ";
            lista.add(after.getImagen2());
        }
        if (!Objects.equals(before.getImagen3(), after.getImagen3())) {
            temp = temp + "imagen3 = ?, ";
            lista.add(after.getImagen3());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers an old null with a new date. Two nulls are the same reference, so that
        // column is not listed.
        if (before.getFechamod() != null
                && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null
                && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column changed, temp still equals the prefix and an empty string is returned.
        if (!temp.equals("UPDATE seminuevos.imagenesunidad SET ")) {
            // Removes the trailing comma and space; for example, if only imagen2 changed, the
            // result is SET imagen2 = ? WHERE idtipounidad = ? AND modelo = ?, with values for
            // imagen2 and the two keys.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipounidad = ? AND modelo = ?";
            // The key values come from after, which are the same values the real UPDATE used in
            // its WHERE.
            lista.add(after.getIdtipounidad());
            lista.add(after.getModelo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
