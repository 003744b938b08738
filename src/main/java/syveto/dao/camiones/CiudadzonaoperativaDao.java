/*
 * Reads and writes rows of the camiones.ciudadzonaoperativa table as Ciudadzonaoperativa objects
 * over JDBC, either alone or as one link in a chain of joined DAOs. Each public method asks
 * persistencia for a fresh connection to server, binds its parameters through PreparedParams,
 * stores the SQL text with its values inlined in lastQuery, and closes the statement, result set
 * and connection in its finally block. SQL failures are logged together with lastQuery and turned
 * into -1 or null instead of being thrown. Plain queries map rows with getEntityFromRS, while join
 * queries go through getMapFromRS, which hands each row on to the next DAO in the JoinBuilder's
 * join list. edit first loads the stored row through find, and after a successful update
 * getShortUpdate replaces lastQuery with an UPDATE that lists only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudadzonaoperativa;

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

public class CiudadzonaoperativaDao implements GenericDao<Ciudadzonaoperativa> {

    /**
     * Source of connections, passed the server name on every call, so each operation runs on its
     * own connection.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Written by every query method except getCurrentDate, so it always reflects whichever call on
     * this instance ran last.
     */
    protected String lastQuery = "";

    /**
     * Default base statement for getCount(cb); criteria are appended to it the same way findBy
     * appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudadzonaoperativa";
    /**
     * Has no WHERE clause, so the criteria text can be appended directly or after " WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudadzonaoperativa";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idciudad = ? ";
    /**
     * Names no columns, so the 21 placeholders are matched to the table's columns in the table's
     * own order, and create binds them in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.ciudadzonaoperativa VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.ciudadzonaoperativa WHERE idciudad = ? ";
    /**
     * Has 20 SET placeholders followed by idciudad at position 21 in the WHERE clause, so edit
     * must bind idciudad last.
     */
    private static final String UPDATE = "UPDATE camiones.ciudadzonaoperativa SET "
            + "idzonaoperativa = ?, "
            + "por_man_carga = ?, "
            + "por_man_descarga = ?, "
            + "maximotor = ?, "
            + "maximotra = ?, "
            + "esquemapago = ?, "
            + "plantillaaut = ?, "
            + "observaciones = ?, "
            + "estatus = ?, "
            + "fechamod = ?, "
            + "fechaaplicacion = ?, "
            + "horamod = ?, "
            + "idpersonal = ?, "
            + "autorizado_repartoext = ?, "
            + "importe_camioneta = ?, "
            + "capacidad_repartoext = ?, "
            + "importe_talonrepartoext = ?, "
            + "importe_bulto_repartoext = ?, "
            + "porcentaje_repartoext = ?, "
            + "flete_guia_ajustada = ? "
            + "WHERE idciudad = ?";

    @Inject
    public CiudadzonaoperativaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a failure this holds the statement that failed. After a successful edit it holds the
     * shorter diff UPDATE, or "" if no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ciudadzonaoperativa o) {
        // Reset first, so a failure before the SQL text is built logs an empty query instead of
        // the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        long key;
        int i;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);

            // Positions start at 1 and must follow the table's column order exactly, because
            // INSERT names no columns.
            i = 1;
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getIdzonaoperativa());
            pp.setDouble(i++, o.getPor_man_carga());
            pp.setDouble(i++, o.getPor_man_descarga());
            pp.setDouble(i++, o.getMaximotor());
            pp.setDouble(i++, o.getMaximotra());
            pp.setInt(i++, o.getEsquemapago());
            pp.setInt(i++, o.getPlantillaaut());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            // Nullable java.util.Date fields are converted to java.sql.Date or java.sql.Time
            // through their epoch milliseconds. A null value is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getAutorizado_repartoext());
            pp.setDouble(i++, o.getImporte_camioneta());
            pp.setInt(i++, o.getCapacidad_repartoext());
            pp.setDouble(i++, o.getImporte_talonrepartoext());
            pp.setDouble(i++, o.getImporte_bulto_repartoext());
            pp.setInt(i++, o.getPorcentaje_repartoext());
            pp.setInt(i++, o.getFlete_guia_ajustada());

            // Built before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected row count from executeUpdate, for example 1 for a single
            // inserted row, not a generated key. An SQLException gives -1 instead.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ciudadzonaoperativa obj) {
        lastQuery = "";
        // find uses its own connection and returns null both when no row has this idciudad and
        // when the lookup fails. In either case edit skips the UPDATE and returns -1.
        Ciudadzonaoperativa original = find(obj);
        if (original != null) {
            Ciudadzonaoperativa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            int key;
            int i;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);

                // Binding follows the UPDATE constant's SET order, and idciudad goes last for the
                // WHERE clause. idciudad therefore selects the row and is never rewritten.
                i = 1;
                pp.setInt(i++, o.getIdzonaoperativa());
                pp.setDouble(i++, o.getPor_man_carga());
                pp.setDouble(i++, o.getPor_man_descarga());
                pp.setDouble(i++, o.getMaximotor());
                pp.setDouble(i++, o.getMaximotra());
                pp.setInt(i++, o.getEsquemapago());
                pp.setInt(i++, o.getPlantillaaut());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getAutorizado_repartoext());
                pp.setDouble(i++, o.getImporte_camioneta());
                pp.setInt(i++, o.getCapacidad_repartoext());
                pp.setDouble(i++, o.getImporte_talonrepartoext());
                pp.setDouble(i++, o.getImporte_bulto_repartoext());
                pp.setInt(i++, o.getPorcentaje_repartoext());
                pp.setInt(i++, o.getFlete_guia_ajustada());
                pp.setInt(i++, o.getIdciudad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();

                // executeUpdate returns 0 or more on success, so the diff text replaces lastQuery
                // after every successful update, even one that matched 0 rows.
                if (key >= 0) {
                    // Compares the row loaded before the update with the submitted object. If
                    // nothing differs the result is "".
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
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Ciudadzonaoperativa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int key;
        int i;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);

            i = 1;

            // Only idciudad identifies the row. The return value is the number of rows deleted, 0
            // when none matched and -1 on an SQLException.
            pp.setInt(i++, o.getIdciudad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Ciudadzonaoperativa find(Ciudadzonaoperativa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;

        Connection conn = persistencia.connect(server);
        try {
            // Looks up one row by idciudad and reads only the first row of the result.
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);

            i = 1;

            pp.setInt(i++, o.getIdciudad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row gives null, the same value returned when the query fails.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter to a new object built from the row, so the caller's
            // object is left unchanged.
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
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;

        Connection conn = persistencia.connect(server);

        try {
            // A null criteria runs the join SQL unchanged. A non-empty value list puts " WHERE "
            // before the criteria text, and otherwise the criteria text is appended directly, so
            // that text must begin with its own spacing and keyword. For example, values [5] with
            // criteria "t.idciudad = ?" produce "<join sql> WHERE t.idciudad = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            i = 1;

            // Values are bound in list order from position 1 with setObject, so the list must
            // match the order of the ? marks in the criteria text.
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

            rs = ps.executeQuery();
            // Each row starts a fresh walk over the join list at index 1 with no current join, so
            // the first Join's alias is used for this table's columns.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows whose map comes back null are left out rather than added as null entries.
                if (mm != null) {
                    list.add(mm);
                }
            }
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
    public List<Ciudadzonaoperativa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ciudadzonaoperativa o = null;
        List<Ciudadzonaoperativa> list = new ArrayList<Ciudadzonaoperativa>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            i = 1;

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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null means the query failed, while an empty list means it ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ciudadzonaoperativa> findAll() {
        // No criteria means FIND_BY_BASE runs as it is and returns every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Same composition as findBy: " WHERE " is added only when values exist,
                    // otherwise the criteria text is glued on as it is.
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            i = 1;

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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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
        // Counts rows of this table that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion. A
            // missing row or an SQLException gives null.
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

    @Override
    public Ciudadzonaoperativa getEntityFromRS(ResultSet rs) throws SQLException {
        Ciudadzonaoperativa o = null;
        if (rs != null) {
            o = new Ciudadzonaoperativa();
            o.setIdciudad(rs.getInt("idciudad"));
            o.setIdzonaoperativa(rs.getInt("idzonaoperativa"));
            o.setPor_man_carga(rs.getDouble("por_man_carga"));
            o.setPor_man_descarga(rs.getDouble("por_man_descarga"));
            o.setMaximotor(rs.getDouble("maximotor"));
            o.setMaximotra(rs.getDouble("maximotra"));
            o.setEsquemapago(rs.getInt("esquemapago"));
            o.setPlantillaaut(rs.getInt("plantillaaut"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setFechaaplicacion(rs.getDate("fechaaplicacion"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setAutorizado_repartoext(rs.getInt("autorizado_repartoext"));
            o.setImporte_camioneta(rs.getDouble("importe_camioneta"));
            o.setCapacidad_repartoext(rs.getInt("capacidad_repartoext"));
            o.setImporte_talonrepartoext(rs.getDouble("importe_talonrepartoext"));
            o.setImporte_bulto_repartoext(rs.getDouble("importe_bulto_repartoext"));
            o.setPorcentaje_repartoext(rs.getInt("porcentaje_repartoext"));
            o.setFlete_guia_ajustada(rs.getInt("flete_guia_ajustada"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ciudadzonaoperativa o = null;
        if (rs != null && join != null) {

            String alias = null;
            // When called from another DAO, actual already names this table's join. On the first
            // call it is null, so this table takes the next Join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Ciudadzonaoperativa();
            // Columns are read by labels of the form alias.column, so the join SQL must expose
            // them with those exact labels.
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            // index rises once for each of the 21 columns read, so a call that enters with 1
            // passes 22 to the next DAO.
            index++;
            o.setIdzonaoperativa(rs.getInt(alias + ".idzonaoperativa"));
            index++;
            o.setPor_man_carga(rs.getDouble(alias + ".por_man_carga"));
            index++;
            o.setPor_man_descarga(rs.getDouble(alias + ".por_man_descarga"));
            index++;
            o.setMaximotor(rs.getDouble(alias + ".maximotor"));
            index++;
            o.setMaximotra(rs.getDouble(alias + ".maximotra"));
            index++;
            o.setEsquemapago(rs.getInt(alias + ".esquemapago"));
            index++;
            o.setPlantillaaut(rs.getInt(alias + ".plantillaaut"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setFechaaplicacion(rs.getDate(alias + ".fechaaplicacion"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setAutorizado_repartoext(rs.getInt(alias + ".autorizado_repartoext"));
            index++;
            o.setImporte_camioneta(rs.getDouble(alias + ".importe_camioneta"));
            index++;
            o.setCapacidad_repartoext(rs.getInt(alias + ".capacidad_repartoext"));
            index++;
            o.setImporte_talonrepartoext(rs.getDouble(alias + ".importe_talonrepartoext"));
            index++;
            o.setImporte_bulto_repartoext(rs.getDouble(alias + ".importe_bulto_repartoext"));
            index++;
            o.setPorcentaje_repartoext(rs.getInt(alias + ".porcentaje_repartoext"));
            index++;
            o.setFlete_guia_ajustada(rs.getInt(alias + ".flete_guia_ajustada"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO class comes from the Join and is created through the injector.
                    // It receives the same iterator, so each level consumes exactly one Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row. findBy(cb, jb) catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // No joins remain, so this is the innermost level and creates the map that outer
                // levels add to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias after the inner levels have run, so the
            // innermost table is added first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only the columns whose values differ between before and
     * after, with the new values inlined by DBUtils. It is used only for lastQuery and is never
     * executed.
     */
    private String getShortUpdate(Ciudadzonaoperativa before, Ciudadzonaoperativa after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.ciudadzonaoperativa SET ";

        // edit loads before by after's idciudad, so this branch does not fire when called from
        // there.
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getIdzonaoperativa() != after.getIdzonaoperativa()) {
            temp += "idzonaoperativa = ?, ";
            lista.add(after.getIdzonaoperativa());
        }
        if (before.getPor_man_carga() != after.getPor_man_carga()) {
            temp += "por_man_carga = ?, ";
            lista.add(after.getPor_man_carga());
        }
        if (before.getPor_man_descarga() != after.getPor_man_descarga()) {
            temp += "por_man_descarga = ?, ";
            lista.add(after.getPor_man_descarga());
        }
        if (before.getMaximotor() != after.getMaximotor()) {
            temp += "maximotor = ?, ";
            lista.add(after.getMaximotor());
        }
        if (before.getMaximotra() != after.getMaximotra()) {
            temp += "maximotra = ?, ";
            lista.add(after.getMaximotra());
        }
        if (before.getEsquemapago() != after.getEsquemapago()) {
            temp += "esquemapago = ?, ";
            lista.add(after.getEsquemapago());
        }
        if (before.getPlantillaaut() != after.getPlantillaaut()) {
            temp += "plantillaaut = ?, ";
            lista.add(after.getPlantillaaut());
        }
        // Null-safe comparison: null to "x" counts as changed, null to null does not.
        if (before.getObservaciones() == null ? after.getObservaciones() != null : !before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs, including a change to null.
        // The second covers a null old date that becomes non-null. When both are null, neither
        // branch fires.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod.
        if ((before.getFechaaplicacion() != null && !before.getFechaaplicacion().equals(after.getFechaaplicacion()))) {
            temp += "fechaaplicacion = ?, ";
            lista.add(after.getFechaaplicacion());
        } else if (before.getFechaaplicacion() != after.getFechaaplicacion() && (before.getFechaaplicacion() == null || after.getFechaaplicacion() == null)) {
            temp += "fechaaplicacion = ?, ";
            lista.add(after.getFechaaplicacion());
        }
        // Same two-branch null handling, applied to the time value.
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getAutorizado_repartoext() != after.getAutorizado_repartoext()) {
            temp += "autorizado_repartoext = ?, ";
            lista.add(after.getAutorizado_repartoext());
        }
        if (before.getImporte_camioneta() != after.getImporte_camioneta()) {
            temp += "importe_camioneta = ?, ";
            lista.add(after.getImporte_camioneta());
        }
        if (before.getCapacidad_repartoext() != after.getCapacidad_repartoext()) {
            temp += "capacidad_repartoext = ?, ";
            lista.add(after.getCapacidad_repartoext());
        }
        if (before.getImporte_talonrepartoext() != after.getImporte_talonrepartoext()) {
            temp += "importe_talonrepartoext = ?, ";
            lista.add(after.getImporte_talonrepartoext());
        }
        if (before.getImporte_bulto_repartoext() != after.getImporte_bulto_repartoext()) {
            temp += "importe_bulto_repartoext = ?, ";
            lista.add(after.getImporte_bulto_repartoext());
        }
        if (before.getPorcentaje_repartoext() != after.getPorcentaje_repartoext()) {
            temp += "porcentaje_repartoext = ?, ";
            lista.add(after.getPorcentaje_repartoext());
        }
        if (before.getFlete_guia_ajustada() != after.getFlete_guia_ajustada()) {
            temp += "flete_guia_ajustada = ?, ";
            lista.add(after.getFlete_guia_ajustada());
        }

        // Any change leaves a trailing ", ", which is cut off (2 characters) before the WHERE
        // clause is added. For example, if only estatus changed and idciudad is 7, the text is
        // "... SET estatus = ? WHERE idciudad = ?" with values [new estatus, 7].
        if (!temp.equals("UPDATE camiones.ciudadzonaoperativa SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idciudad = ?";
            lista.add(after.getIdciudad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differed, so edit leaves lastQuery as "".
            return "";
        }
    }

}
