package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_motivotarifascompletoshistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO encargado de la conexión a la base de datos de la tabla catalogo_motivotarifascompletoshistorico
 */
public class Catalogo_motivotarifascompletoshistoricoDao implements GenericDao<Catalogo_motivotarifascompletoshistorico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * This is reset to "" at the start of each operation and filled before execution, so the log
     * on an SQLException shows the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * This flag belongs to the instance and stays set for every later create until it is changed
     * with setIGNORE.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_motivotarifascompletoshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_motivotarifascompletoshistorico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.catalogo_motivotarifascompletoshistorico WHERE idMotivoTarifasCH = ?";
    /**
     * The VALUES list is positional, so the two parameters must follow the column order of the
     * table: idMotivoTarifasCH, then Descripcion.
     */
    private static final String INSERT = "INSERT INTO camiones.catalogo_motivotarifascompletoshistorico VALUES (?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.catalogo_motivotarifascompletoshistorico VALUES (?,?)";
    private static final String DELETE = "DELETE FROM camiones.catalogo_motivotarifascompletoshistorico WHERE idMotivoTarifasCH = ?";
    private static final String UPDATE = "UPDATE camiones.catalogo_motivotarifascompletoshistorico SET idMotivoTarifasCH = ?, Descripcion = ? " + "WHERE idMotivoTarifasCH = ?";

    @Inject
    public Catalogo_motivotarifascompletoshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
		this.IGNORE = false;
    }

    /**
     * Regresa la ultima consulta ejecutada por el DAO.
     *
     * @return String: Query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Insertar un registro en la tabla catalogo_motivotarifascompletoshistorico.
     *
     * @param o , Catalogo_motivotarifascompletoshistorico: Objeto a insertar en la base de datos.
     * @return long: número de registros afectados, -1 en caso de error.
     *
     */
    @Override
    public long create(Catalogo_motivotarifascompletoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A connection is opened per call from the injected server name and closed in finally,
        // along with the statement and result set.
        Connection conn = persistencia.connect(server);
        try {
            // With IGNORE on, a row the database rejects as a duplicate is skipped, so the method
            // returns 0 instead of -1.
            if (isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdMotivoTarifasCH());
            pp.setString(i++, o.getDescripcion());
            if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
            // executeUpdate gives the count of affected rows, not a generated key. The method
            // returns 1 for an inserted row and -1 on error.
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

    /**
     * Actualizar un registro de la tabla catalogo_motivotarifascompletoshistorico en la base de datos.
     *
     * @param obj, Catalogo_motivotarifascompletoshistorico: Objeto a actualizar en la base de datos.
     * @return System.Int32: número de los elementos afectados en la base de datos.
     *
     */
    @Override
    public int edit(Catalogo_motivotarifascompletoshistorico obj) {
        lastQuery = "";
        Catalogo_motivotarifascompletoshistorico original;
        // The current row is read first so the changed columns can be found after the update. If
        // no row is found, edit returns -1, the same value as for an SQL error.
        original = find(obj);
        if (original != null) {
            Catalogo_motivotarifascompletoshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdMotivoTarifasCH());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdMotivoTarifasCH());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds the short form from
                    // getShortUpdate instead of the full UPDATE.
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

    /**
     * Eliminar un registro en la base de datos.
     *
     * @param o, Catalogo_motivotarifascompletoshistorico: object a eliminar en la base de datos.
     * @return System.Int32: número de los objetos afectados en la base de datos.
     *
     */
    @Override
    public int remove(Catalogo_motivotarifascompletoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdMotivoTarifasCH());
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

    /**
     * Buscar un registro en la base de datos con el id un objeto Catalogo_motivotarifascompletoshistorico.
     *
     * @param o, Catalogo_motivotarifascompletoshistorico: Objeto a buscar.
     * @return Catalogo_motivotarifascompletoshistorico: Objeto encontrado en la base de datos.
     *
     */
    @Override
    public Catalogo_motivotarifascompletoshistorico find(Catalogo_motivotarifascompletoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdMotivoTarifasCH());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped. Both "no row" and an SQL error return null, and edit
            // treats either one as not found.
            if (!rs.next()) {
                return null;
            }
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
     * Obtener un Mapa de objetos registrados en la tabla <b>catalogo_motivotarifascompletoshistorico</b> de la base de datos.
     *
     * @param cb , CriteriaBuilder: atributos para establecer el criterio de búsqueda.
     * @param jb , JoinBuilder: Join para crear la sentencia SQL.
     * @return List<ModelMap>: Objetos obtenidos de la base de datos.
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list, while a failed query gives null. Callers must
        // handle both.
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
            // When the criteria has values, " WHERE " is put before the prepared criteria. When it
            // has none, the criteria text is added as it stands. The placeholders in
            // getPreparedCriteria must match getValuesList in number and order, because values are
            // bound from index 1 in list order.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // The iterator is consumed while the row is read, so a fresh one is taken from the
                // JoinBuilder on every row; reusing one would leave later rows with no joins to
                // map.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    /**
     * Obtener los registros de Catalogo_motivotarifascompletoshistorico.
     *
     * @param cb, CriteriaBuilder: atributos para establecer el criterio de búsqueda.
     * @return List<Catalogo_motivotarifascompletoshistorico> : List de los objetos en la base de datos.
     *
     */
    @Override
    public List<Catalogo_motivotarifascompletoshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_motivotarifascompletoshistorico o;
        List<Catalogo_motivotarifascompletoshistorico> list = new ArrayList<Catalogo_motivotarifascompletoshistorico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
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
            // Null means the query failed, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtener todos los elementos registrados en la tabla catalogo_motivotarifascompletoshistorico de la base de datos.
     *
     * @return ArrayList<Catalogo_motivotarifascompletoshistorico>: lista con todos los objetos de la tabla Catalogo_motivotarifascompletoshistorico.
     *
     */
    @Override
    public List<Catalogo_motivotarifascompletoshistorico> findAll() {
        return findBy((CriteriaBuilder) null);
    }

    /**
     * Obtener el conteo de Catalogo_motivotarifascompletoshistoricos dentro de la base de datos.
     *
     * @param cb, CriteriaBuilder: contiene los atributos para establecer el criterio de búsqueda.
     * @param query , String: consulta de conteo a ejecutar.
     * @return int: cantidad de elementos contados en la base de datos.
     *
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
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

    /**
     * Obtener el conteo de Catalogo_motivotarifascompletoshistoricos dentro de la base de datos.
     *
     * @param cb, CriteriaBuilder: contiene los atributos para establecer el criterio de búsqueda.
     * @return int: cantidad de elementos contados en la base de datos.
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtener el número de elementos dentro de la tabla catalogo_motivotarifascompletoshistorico de la base de datos.
     *
     * @return int: número de los registros dentro de la tabla.
     *
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Catalogo_motivotarifascompletoshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_motivotarifascompletoshistorico o = null;
        if (rs != null) {
            o = new Catalogo_motivotarifascompletoshistorico();
            o.setIdMotivoTarifasCH(rs.getInt("idMotivoTarifasCH"));
            o.setDescripcion(rs.getString("Descripcion"));
            return o;
        }
        return null;
    }

    /**
     * Generar el Mapa con los objetos de la tabla catalogo_motivotarifascompletoshistorico de la base de datos para las llaves dentro de una cláusula <b>Join</b>.
     *
     * @param rs , ResultSet: resultado de la consulta.
     * @param index , int: índice de la columna actual.
     * @param join , Iterator<Join>: joins restantes por armar.
     * @param actual , Join: join actual, puede ser nulo.
     * @return ModelMap: objetos obtenidos de la base de datos.
     *
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        // Builds the map one table at a time. This DAO reads its two columns by alias, moves index
        // past them and hands the rest of the joins to the DAO of the next Join. This model is
        // added to the map that comes back, so the last join creates the map and every earlier
        // table adds itself to it.
        ModelMap mc = null;
        Catalogo_motivotarifascompletoshistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the alias comes from the first Join in the
            // iterator. On later calls the caller has already taken that Join and passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_motivotarifascompletoshistorico();
            o.setIdMotivoTarifasCH(rs.getInt(alias + ".idMotivoTarifasCH"));
            // Index counts the columns already read. Here it rises by 2, one for each column of
            // this table. For example, it goes from 1 to 3 before the next DAO reads.
            index++;
            o.setDescripcion(rs.getString(alias + ".Descripcion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector by class, so every DAO class named in a
                // Join must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text that edit keeps as lastQuery, listing only the columns whose values differ.
     * For example, if only Descripcion changed, it gives "UPDATE
     * camiones.catalogo_motivotarifascompletoshistorico SET Descripcion = ? WHERE
     * idMotivoTarifasCH = ?" with the new value and the id filled in. It returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Catalogo_motivotarifascompletoshistorico before, Catalogo_motivotarifascompletoshistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.catalogo_motivotarifascompletoshistorico SET ";
        if (before.getIdMotivoTarifasCH() != after.getIdMotivoTarifasCH()) {
            temp += "idMotivoTarifasCH = ?, ";
            lista.add(after.getIdMotivoTarifasCH());
        }
        // Descripcion is compared with equals on the original, so the original must have a
        // non-null description.
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "Descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!temp.equals("UPDATE camiones.catalogo_motivotarifascompletoshistorico SET ")) {
            // Drops the trailing ", " (two characters) left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idMotivoTarifasCH = ?";
            lista.add(after.getIdMotivoTarifasCH());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
