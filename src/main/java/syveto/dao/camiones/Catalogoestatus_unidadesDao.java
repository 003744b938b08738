/*
 * Maps rows of camiones.catalogoestatus_unidades to Catalogoestatus_unidades objects and back,
 * offering insert, update, delete, lookup by id, filtered searches, counts and the database clock.
 * Each public method opens its own connection through persistencia.connect(server), runs one
 * statement and closes the result set, statement and connection in finally. The only state kept
 * between calls is lastQuery, the SQL text with parameters filled in; it is logged when an
 * SQLException is caught and exposed through getLastQuery. Failures are not thrown: they are
 * logged and turned into -1 or null. edit first calls find to load the stored row, and after
 * updating it replaces lastQuery with a statement listing only the changed columns. The join
 * search builds one ModelMap per row by passing a shared Join iterator through this DAO and the
 * DAOs it names.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogoestatus_unidades;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Catalogoestatus_unidadesDao implements GenericDao<Catalogoestatus_unidades> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every method except getCurrentDate and getLastQuery, so it only reflects the
     * most recent call on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogoestatus_unidades";
    private static final String FIND_BY_BASE =
                                               "SELECT * FROM camiones.catalogoestatus_unidades";
    private static final String FIND_BY_ID =
                                               "SELECT * FROM camiones.catalogoestatus_unidades WHERE idcatalogoestatus_unidades = ? ";
    /**
     * No column list is given, so the placeholders must follow the table's column order: id first
     * (sent as null, with create reading the key back), then nombre, descripcion, tipoestatus,
     * idpersonal, fechamod and horamod.
     */
    private static final String INSERT =
                                               "INSERT INTO camiones.catalogoestatus_unidades VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE =
                                               "DELETE FROM camiones.catalogoestatus_unidades WHERE idcatalogoestatus_unidades = ? ";
    /**
     * Every column is written on each edit, not just the changed ones; the id is the seventh and
     * last parameter.
     */
    private static final String UPDATE =
                                               "UPDATE camiones.catalogoestatus_unidades SET nombre = ?, descripcion = ?, tipoestatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogoestatus_unidades = ?";

    /**
     * The server name comes from the Guice binding named "Server13" and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Catalogoestatus_unidadesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, or -1 if an SQLException is caught. The object's
     * own id is not read, and the object is not updated with the new id.
     */
    @Override
    public long create(Catalogoestatus_unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getTipoestatus());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is turned into a java.sql.Date through its millisecond value, and a
            // null date is handed to PreparedParams as null. The same applies to horamod on the
            // next line.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) :
                       null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) :
                       null);

            // Set before execution so the SQLException log shows the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. For example, if the insert succeeds and the key row holds 42, 42
            // is returned. If no key row comes back, the count (1) is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose id matches obj and returns the number of rows changed. It returns -1
     * when find gives null, which happens if there is no such row or the lookup itself failed, and
     * also when the update throws.
     */
    @Override
    public int edit(Catalogoestatus_unidades obj) {
        lastQuery = "";
        // find uses a separate connection and resets lastQuery itself. original holds the stored
        // values that getShortUpdate compares against.
        Catalogoestatus_unidades original = find(obj);
        if (original != null) {
            Catalogoestatus_unidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipoestatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) :
                           null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) :
                           null);
                pp.setInt(i++, o.getIdcatalogoestatus_unidades());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this branch always
                // runs then. lastQuery ends up as the changed-columns statement, or "" when
                // nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                     Thread.currentThread().getStackTrace());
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
     * Deletes by id alone and returns the rows removed: 0 if the id is absent, -1 on error.
     */
    @Override
    public int remove(Catalogoestatus_unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcatalogoestatus_unidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by the argument's id only. Callers cannot tell "not found" from "error",
     * since both return null.
     */
    @Override
    public Catalogoestatus_unidades find(Catalogoestatus_unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcatalogoestatus_unidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // A new instance is built from the row; the caller's object is not modified.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns one ModelMap per row, holding one model per join alias. A null JoinBuilder gives an
     * empty list without touching the database. An error gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // " WHERE " is inserted only when there are bound values. Otherwise
                // getPreparedCriteria's text is appended directly, so it must read correctly right
                // after the base query.
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +
                                               cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                                                 cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes joins from
                // it as it goes.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same WHERE and binding rules as the join variant, but over FIND_BY_BASE, and it returns
     * entities. Only SQLException is caught.
     */
    @Override
    public List<Catalogoestatus_unidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogoestatus_unidades o = null;
        List<Catalogoestatus_unidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                                               cb.getPreparedCriteria());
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
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria takes the FIND_BY_BASE branch, so every row is returned unfiltered.
     */
    @Override
    public List<Catalogoestatus_unidades> findAll() {
        return findBy(null);
    }

    /**
     * query is the statement prefix, which the criteria extend as in findBy. The result is the
     * first column of the first row: 0 if no row comes back, -1 on error.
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
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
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
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                                                 cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database server, so the value follows the database clock
     * rather than the JVM's. It does not change lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on, by unqualified column name, so the caller must have called
     * rs.next() first. For SQL NULL, JDBC's getInt yields 0, which lands in the int fields.
     */
    @Override
    public Catalogoestatus_unidades getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogoestatus_unidades o = null;
        if (rs != null) {
            o = new Catalogoestatus_unidades();
            o.setIdcatalogoestatus_unidades(rs.getInt("idcatalogoestatus_unidades"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTipoestatus(rs.getInt("tipoestatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Fills one entity from columns labelled alias.column, then either hands off to the next
     * join's DAO or starts a new ModelMap. Each DAO adds its model while the recursion unwinds, so
     * the innermost DAO creates the map and the outermost adds to it last.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
                                 Join actual) throws SQLException, InstantiationException,
                                                     IllegalAccessException {
        ModelMap mc = null;
        Catalogoestatus_unidades o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            Join j = null;
            // When called from findBy, actual is null and the first join is taken from the
            // iterator. When called from another DAO, actual is the join that DAO has just
            // consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Catalogoestatus_unidades();
            o.setIdcatalogoestatus_unidades(rs.getInt(alias +
                                                      ".idcatalogoestatus_unidades"));
            // index goes up once per column read, seven in all. A call starting at 1 passes 8 on,
            // while this class reads by label and not by position.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setTipoestatus(rs.getInt(alias + ".tipoestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The same iterator goes to the next DAO, so that DAO sees only the joins not yet
            // consumed. For example, with joins [a, b], this call uses a, then resolves b's DAO
            // through the injector with b as actual.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao =
                        (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Thrown instead of returned; findBy's catch of Exception logs it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    //FUCION PARA HACER UN UPDATE PARCIAL CON SOLO LOS DATOS NECESARIOS 
    //SOLO GENERA EL QUERY AL LOG, EL EJECUTAR EL UPDATE ES HECHO POR EL METODO EDIT 
    private String getShortUpdate(Catalogoestatus_unidades before,
                                  Catalogoestatus_unidades after) throws SQLException {
        // Compares the stored row with the edited object field by field and renders an UPDATE of
        // only the differing columns, with values filled in by DBUtils. The string and int fields
        // are compared directly, and the dates through the null-aware checks below.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.catalogoestatus_unidades SET ";
        if (before.getIdcatalogoestatus_unidades() != after.getIdcatalogoestatus_unidades()) {
            temp += "idcatalogoestatus_unidades = ?, ";
            lista.add(after.getIdcatalogoestatus_unidades());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getTipoestatus() != after.getTipoestatus()) {
            temp += "tipoestatus = ?, ";
            lista.add(after.getTipoestatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // value of null. The else-if covers a stored null with a non-null new value. When both are
        // null, the references are equal and no column is added.
        if ((before.getFechamod() != null) &&
            !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod()) &&
                   ((before.getFechamod() == null) ||
                    (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to horamod.
        if ((before.getHoramod() != null) &&
            !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod()) &&
                   ((before.getHoramod() == null) ||
                    (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        // Matching the bare prefix means no column changed, and "" is returned. Otherwise the
        // trailing ", " is cut off. For example, only nombre changed to "B" on id 5 gives "... SET
        // nombre = ? WHERE idcatalogoestatus_unidades = ?" with values [B, 5].
        if (!temp.equals("UPDATE camiones.catalogoestatus_unidades SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogoestatus_unidades = ?";
            lista.add(after.getIdcatalogoestatus_unidades());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
