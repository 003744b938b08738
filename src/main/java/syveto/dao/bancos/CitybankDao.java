package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Citybank;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Each method opens its own connection to the injected server and closes it in finally. lastQuery
 * is one field overwritten by every call, so concurrent calls on one instance overwrite each
 * other's text.
 */
public class CitybankDao implements GenericDao<Citybank> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.citybank";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.citybank";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.citybank WHERE idbanco = ? ";
    private static final String INSERT = "INSERT INTO bancos.citybank VALUES (?,?,?,?)";
    //REGLA INSERT : COLOCAR EL NUMERO DE ? A CONTINUACION DE VALUES SIN OMITIR LOS CAMPOS QUE SE AUTO GENERAN (POR EJEMPLO AUTO-INCREMENT o QUE USAN CURRENT_TIMESTAMP)
    private static final String DELETE = "DELETE FROM bancos.citybank WHERE idbanco = ? ";
    private static final String UPDATE = "UPDATE bancos.citybank SET nombre = ?, nombrecompleto = ?, status = ? WHERE idbanco = ?";

    @Inject
    public CitybankDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Citybank o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // INSERT names no columns, so the binding order must follow the table's column order:
            // idbanco, nombre, nombrecompleto, status.
            pp.setString(i++, o.getIdbanco()); //PK
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getNombrecompleto());
            pp.setInt(i++, o.getStatus());
            //NO TOCAR LO DE ABAJO
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the count of inserted rows, not a generated key. It is 1 on success, and -1
            // on error comes from the catch.
            long key = ps.executeUpdate();//Numero de registros insertados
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
     * El método lee el registro que se quiere modificar mediante la clave del
     * objeto enviado y actualiza sus campos; en lastQuery queda sólo la
     * actualización de los campos que cambiaron.
     *
     * @param obj
     * @return Se regresa un entero con el numero de registros actualizados. En
     * caso de encontrar un error o no existir el registro regresa -1
     */
    @Override
    public int edit(Citybank obj) {
        lastQuery = "";
        // The row is read first to get the old values for getShortUpdate. A missing row, or a read
        // error (find also returns null), makes edit return -1 without updating. find also resets
        // lastQuery.
        Citybank original = find(obj);
        if (original != null) {
            Citybank o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getNombrecompleto());
                pp.setInt(i++, o.getStatus());
                // The key is bound last because it fills the WHERE placeholder after the three SET
                // values.
                pp.setString(i++, o.getIdbanco()); //PK
                //NO TOCAR LO DE ABAJO
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();//En caso de que se actualice exitosamente, esto regresará el numero de lineas actualizadas. En caso contrario, regresará un 0, por lo tanto se dejará que el metodo lo evalúe en el siguiente if.
                if (key >= 0) {
                    // executeUpdate never returns a negative count, so lastQuery is always
                    // replaced by the short form. It becomes "" when obj matches the stored row,
                    // even though the full UPDATE ran.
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
        } else {
            return -1;
        }
    }

    /**
     * Elimina el registro correspondiente en base de datos cuya clave
     * coincide con la del objeto que se recibe.
     *
     * @param o
     * @return Regresa el numero de registros eliminados: 1 | -1 si hay algun
     * error | 0 si no coincide ningun registro
     */
    @Override
    public int remove(Citybank o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdbanco()); //PK
            //NO TOCAR LO DE ABAJO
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

    @Override
    public Citybank find(Citybank o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdbanco()); //PK
            //NO TOOCAR LO DE ABAJO
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching idbanco gives null, the same result as an SQL error. Only the first row
            // is read.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb != null) {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // WHERE is added only when there are values to bind. Criteria without
                    // parameters are appended as they are, so they must bring their own leading
                    // clause and spacing.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }


                //LLENAR LOS VALUES PENDIENTES DE LOS CRITERIOS CUIDADO CON LOS &1 (ANDn) &2 (ORn)
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // Values are bound in list order starting at 1. Their count must equal
                            // the number of ? in getPreparedCriteria.
                            ps.setObject(i++, value);//El objeto debe ser exactamente del mismo tipo a el de la columna en db
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                //TRANSFORMAR CADA TUPLA DEL RS HACIA UN OBJETO PARA AGREGARSELO A LA LISTA (LA TUPLA DEBE CORRESPONDER AL TIPO DE OBJETO QUE SE LLENARÁ, PARA UN JOIN ESTO SE ALTERÁ LO SUFICIENTE)
                while (rs.next()) {
                    // A new join iterator is taken for every row because getMapFromRS consumes it.
                    // Reusing one iterator would leave later rows without aliases.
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
        } else {
            // Without a JoinBuilder nothing is queried and an empty list is returned.
            return new ArrayList<ModelMap>();
        }
    }

    @Override
    public List<Citybank> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Citybank o = null;
        List<Citybank> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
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
            //LLENAR LOS VALUES PENDIENTES DE LOS CRITERIOS CUIDADO CON LOS &1 (ANDn) &2 (ORn)
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value); //El objeto debe ser exactamente del mismo tipo a el de la columna en db
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //TRANSFORMAR CADA TUPLA DEL RS HACIA UN OBJETO PARA AGREGARSELO A LA LISTA (LA TUPLA DEBE CORRESPONDER AL TIPO DE OBJETO QUE SE LLENARá, PARA UN JOIN ESTO SE ALTERA LO SUFICIENTE)
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null means an error. An empty list means the query ran and matched no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Citybank> findAll() {
        // A null builder makes findBy run the plain FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * Metodo sobre sagado que cuenta el numero de registros de un criterio
     * específico de un query personalizado
     *
     * @param query ejemplo = SELECT COUNT(*) AS ventas FROM table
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
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            //LLENAR LOS VALUES PENDIENTES DE LOS CRITERIOS CUIDADO CON LOS &1 (ANDn) &2 (ORn)
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);//El objeto debe ser exactamente del mismo tipo a el de la columna en db
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An empty result leaves rows at 0. Only an SQL error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1); //El indice debe ser 1 aunque se cambiara el as de la consulta, pues sigue siendo la primera columna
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
        // With GET_COUNT as base, the criteria are appended after the table name, as in findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     *
     * @return El total de registros de la tabla citybank en base de datos.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Regresa la fecha y hora actual de la base de datos
     *
     * @return la fecha y hora como tipo timestamp
     */
    @Override
    public Date getCurrentDate() {
        Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This does not change lastQuery. Its failure is logged with the literal text.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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

    /**
     * Construye el objeto manual y ordenadamente del contenido del result set
     * El objeto en null si rs de entrada es null
     *
     * @param rs resultado de la query de la base de datos
     * @return Regresa el objeto para una tupla resultado de una consulta
     * directamente a la tabla
     * @throws SQLException
     */
    @Override
    public Citybank getEntityFromRS(ResultSet rs) throws SQLException {
        Citybank o = null;
        // A null result set gives null instead of an empty object.
        if (rs != null) {
            o = new Citybank();
            o.setIdbanco(rs.getString("idbanco"));
            o.setNombre(rs.getString("nombre"));
            o.setNombrecompleto(rs.getString("nombrecompleto"));
            o.setStatus(rs.getInt("status"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Recibe un result set, el indice inicial del objeto principal, un iterador
     * de joins del constructor y nulo si es el objeto principal, en caso
     * contrario el join que generó el objeto actual para tener el alias. Crea
     * recursivamente el objeto principal con sus dependencias y devuelve un
     * ModelMap con los objetos junto con su alias
     *
     * @param index indice de origen de los valores en el result set
     * @param join itetarodo de join del objeto que se esta leyendo
     * @param actual join actual que posee el objeto deseado.
     * @throws java.sql.SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Citybank o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) { //Solo en este caso se evalua si hay mas objetos
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Citybank();
            o.setIdbanco(rs.getString(alias + ".idbanco")); index++;
            o.setNombre(rs.getString(alias + ".nombre")); index++;
            o.setNombrecompleto(rs.getString(alias + ".nombrecompleto")); index++;
            // index advances by this entity's four columns before it is handed on. For example, 1
            // becomes 5. Reads here use alias-qualified labels, not index.
            o.setStatus(rs.getInt(alias + ".status")); index++;
            // The next join's dao reads its own columns from the same row and returns the map.
            // This object is then added under its alias, so the map is filled from the last join
            // back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This exception reaches findBy(cb, jb), which catches Exception and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last object in the chain creates the map that the earlier levels then add
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Citybank before, Citybank after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The prefix is "UPDATE bancos.citybank SET " and is rebuilt from UPDATE. If only nombre
        // changed, the result is "UPDATE bancos.citybank SET nombre = ? WHERE idbanco = ?" with
        // values [nombre, idbanco]. If no field differs, the method returns "".
        String temp = UPDATE.substring(0, (UPDATE.indexOf("SET") + 3)) + " ";
        if (!before.getIdbanco().equals(after.getIdbanco())) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getNombrecompleto(), after.getNombrecompleto())) {
            temp += "nombrecompleto = ?, ";
            lista.add(after.getNombrecompleto());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!temp.equals(UPDATE.substring(0, (UPDATE.indexOf("SET") + 3)) + " ")) {
            // Each changed field appended ", " after itself, so the last two characters are cut
            // before the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);//Quita la ultima coma que se pone de mas
            temp += " WHERE idbanco = ?";
            lista.add(after.getIdbanco());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
