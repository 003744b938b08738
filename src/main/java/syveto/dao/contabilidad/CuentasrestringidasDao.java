package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuentasrestringidas;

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
 * Esta clase es responsable de realizar todas las operaciones con la Entidad Cuentasrestringidas directamente en la
 * base de datos.
 *
 *
 */
public class CuentasrestringidasDao implements GenericDao<Cuentasrestringidas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * This is shared by every call on this instance. Each operation resets it, so it reflects only
     * the most recent call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT  =  "SELECT COUNT(*) FROM contabilidad.cuentasrestringidas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuentasrestringidas";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuentasrestringidas WHERE idcuenta = ? ";
    /**
     * There is no column list, so the 13 values bound in create must follow the table's column
     * order exactly.
     */
    private static final String INSERT = "INSERT INTO contabilidad.cuentasrestringidas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.cuentasrestringidas WHERE idcuenta = ? ";
    private static final String UPDATE = "UPDATE contabilidad.cuentasrestringidas SET motivo = ?, deposito = ?, notarec = ?, poliza = ?, notacred = ?, cambiocta = ?, cierrecaja = ?, contaguia = ?, idpersonal = ?, fechamod = ?, horamod = ?, abonocartera = ? WHERE idcuenta = ?";

    /**
     * Constructor de la clase que recibe el modulo de persistencia y el nombre de server que se va a utilizar
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public CuentasrestringidasDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name is injected under the name "Server13". Each operation opens and closes
        // its own connection to it.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * retorna el query que se ejecuto la ultima vez
     *
     * @return String query
     */

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo que guarda un objeto Cuentasrestringidas en la base de datos
     *
     * @param o el objeto Cuentasrestringidas que se va a guardar en la base de datos
     *
     * @return un long con el numero de registros afectados, -1 si hay un error
     *
     *
     */
    @Override
    public long create(Cuentasrestringidas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps =  conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // The binding order matches the table column order that INSERT relies on.
            pp.setString (i++, o.getIdcuenta());
            pp.setString (i++, o.getMotivo());
            pp.setInt (i++, o.getDeposito());
            pp.setInt (i++, o.getNotarec());
            pp.setInt (i++, o.getPoliza());
            pp.setInt (i++, o.getNotacred());
            pp.setInt (i++, o.getCambiocta());
            pp.setInt (i++, o.getCierrecaja());
            pp.setInt (i++, o.getContaguia());
            pp.setInt (i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql Date and Time, and a null date or
            // time is bound as null.
            pp.setDate (i++, (o.getFechamod() != null ) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime (i++, (o.getHoramod() != null ) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt (i++, o.getAbonocartera());

            // lastQuery holds the SQL text with its values filled in, so it can be logged if
            // execution fails.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key.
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
     * Metodo para actualizar un objeto Cuentasrestringidas en la base de datos
     *
     * @param obj el objeto Cuentasrestringidas que se va a actualizar en la base de datos
     *
     * @return un int con el status de la operacion, -1 si hay un error
     *
     *
     */
    @Override
    public int edit(Cuentasrestringidas obj) {
        this.lastQuery = "";

        // The current row is read first. If nothing is found, no UPDATE is run and the method
        // returns -1. find opens its own connection, so the read and the write are separate.
        Cuentasrestringidas original = find(obj);
        if (original != null) {
            Cuentasrestringidas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps =  conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++,o.getMotivo());
                pp.setInt(i++,o.getDeposito());
                pp.setInt(i++,o.getNotarec());
                pp.setInt(i++,o.getPoliza());
                pp.setInt(i++,o.getNotacred());
                pp.setInt(i++,o.getCambiocta());
                pp.setInt(i++,o.getCierrecaja());
                pp.setInt(i++,o.getContaguia());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++,o.getAbonocartera());

                // idcuenta is bound last because it fills the WHERE placeholder, after the 12 SET
                // values in the order of UPDATE.
                pp.setString(i++,o.getIdcuenta());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success lastQuery is replaced by a text that lists only the changed columns.
                // If no field changed, lastQuery ends up as "".
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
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
     * Metodo que borra un objeto Cuentasrestringidas en la base de datos
     *
     * @param o el objeto Cuentasrestringidas que se va a borrar la base de datos
     *
     * @return un int con el status de la operacion, -1 si hay un error
     *
     */
    @Override
    public int remove(Cuentasrestringidas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps =  conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Rows are deleted by idcuenta only. The result is the number of rows deleted, 0 when
            // none match.
            pp.setString (i++, o.getIdcuenta());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Metodo que busca el objeto por Id en la base de datos
     *
     * @param o el objeto Cuentasrestringidas que se va a buscar en la base de datos
     *
     * @return un objeto Cuentasrestringidas si existe en la base de datos, null si no hay ningun resultado
     *
     */
    @Override
    public Cuentasrestringidas find(Cuentasrestringidas o) {
        // The search uses only idcuenta; the other fields of the argument are ignored.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps =  conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString (i++, o.getIdcuenta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            // The result is a new object built from the row, not the argument that was passed in.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Both "not found" and a SQL error give null, so edit treats either case as a missing
            // row.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * metodo findBy que hace un join con el JoinBuilder.
     *
     * @param cb El objeto CriteriaBuilder que se va a utilizar como parametros del findBy
     * @param jb El objeto JoinBuilder que se va a utilizar como parametros de join.
     *
     * @return un List de ModelMap con los resultados de las entidades del join
     *
     */

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
        if (jb == null) { return new ArrayList<>(); }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // " WHERE " is added only when the criteria has values. Otherwise the criteria text is
            // appended as is, so it must carry its own leading space and keyword.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text adds " WHERE " whenever the values list is non-null, even
                    // when it is empty.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }


            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts from a new iterator over the joins, so every row is mapped from
                // the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on any exception, including the reflection errors from getMapFromRS,
            // whereas a query with no rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que busca varios objetos en la base de datos por base en un CriteriaBuilder, si cb es null, utilizara el
     * parametro de la clase para findBy.
     *
     * @param cb El objeto CriteriaBuilder que se va a buscar en la base de datos
     *
     * @return un List con los objetos Cuentasrestringidas que cumplen las condiciones definidas en el CriteriaBuilder, null si hay un error
     *
     */
    @Override
    public List<Cuentasrestringidas> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Cuentasrestringidas o = null;
        List<Cuentasrestringidas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // With no criteria, every row of the table is returned.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // When the values list is null or empty, the criteria text is appended without "
                // WHERE ".
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only when the ResultSet is null, so each row read
                // here gives an entity.
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error and an empty list when nothing matches, so callers can tell
            // the two apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que busca todas las Cuentasrestringidas en la base de datos
     *
     * @return un List con todos los objetos Cuentasrestringidas, null si hay un error
     *
     */
    @Override
    public List<Cuentasrestringidas> findAll() {
        // Passing null makes findBy use FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * metodo para obtener un COUNT en la base de datos de todos los registros de la Entidad Cuentasrestringidas por base en un 
     * criteriabuilder y en un query especifico
     *
     * @param cb El objeto CriteriaBuilder que se va a buscar en la base de datos
     * @param query Query para consultar el getCount
     *
     * @return un int con el total de registros
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            // If the query returns no row, the count stays 0. An error gives -1.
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
     * metodo para obtener un COUNT en la base de datos de todos los registros de la Entidad Cuentasrestringidas por base en un 
     * criteriabuilder
     *
     * @param cb El objeto CriteriaBuilder que se va a buscar en la base de datos
     *
     * @return un int con el total de registros
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts the whole table before any criteria is applied.
        return getCount(cb, GET_COUNT);
    }

    /**
     * metodo para obtener un COUNT en la base de datos de todos los registros de la Entidad Cuentasrestringidas
     *
     * @return un int con el total de registros
     *
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * metodo para obtener la fecha actual en el servidor SQL a traves del driver del mismo
     *
     * @return un Date con la fecha actual del server
     *
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            // The time comes from the database server, not from the JVM clock. This method does
            // not change lastQuery.
            ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            // Returns null both when no row is returned and when the query fails.
            if (!rs.next())
                return null;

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

    /**
     * Metodo que se utiliza para obtener el objeto de Cuentasrestringidas de un resultset
     *
     * @param rs El objeto ResultSet que contiene los datos para el objeto Cuentasrestringidas
     *
     * @return una instancia del objeto con los parametros de BD.
     *
     * @throws SQLException en caso de que hubiera un error con el result set.
     */
    @Override
    public Cuentasrestringidas getEntityFromRS(ResultSet rs) throws SQLException {
        Cuentasrestringidas o = null;

        // A null ResultSet gives null. Otherwise the current row is read, so the caller must
        // already have moved it with next().
        if (rs != null) {
            o = new Cuentasrestringidas();

            o.setIdcuenta(rs.getString("idcuenta"));
            o.setMotivo(rs.getString("motivo"));
            o.setDeposito(rs.getInt("deposito"));
            o.setNotarec(rs.getInt("notarec"));
            o.setPoliza(rs.getInt("poliza"));
            o.setNotacred(rs.getInt("notacred"));
            o.setCambiocta(rs.getInt("cambiocta"));
            o.setCierrecaja(rs.getInt("cierrecaja"));
            o.setContaguia(rs.getInt("contaguia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setAbonocartera(rs.getInt("abonocartera"));

            return o;
        }

        return null;
    }

    /**
     * Metodo que se utiliza para obtener un ModelMap de un resultset con las entidades definidas por el JoinBuilder
     *
     * @param rs El objeto ResultSet que contiene los datos para el objeto ModelMap
     * @param index El offset para los alias del resultset, non-zero based.
     * @param join Iterator con las clases de JoinBuilder
     * @param actual El objeto Join que se va a procesar en el ResultSet.
     *
     * @return un objeto de tipo ModelMap con los objetos de las entidades requeridas en join.
     *
     * @throws SQLException en caso de que hubiera un error con el result set.
     * @throws InstantiationException Excepcion que se lanza cuando un objeto definida por la clase no puede ser invocado normalmente.
     * @throws IllegalAccessException cuando el acceso a la definicion del objeto le fue denegado.
     */

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one ModelMap per row by chaining the DAOs of the join. Each DAO reads its own
        // columns and then hands the rest of the iterator to the next DAO. The map returned by the
        // last DAO collects every model, so the models are added from the last join back to the
        // first.
        ModelMap mc = null;
        Cuentasrestringidas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the alias comes from the first join. On later
            // calls the caller has already taken this join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuentasrestringidas();

            // Columns are read by "alias.column" label, not by position, so the result set must
            // expose them under those labels.
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // index moves forward once per column read. It starts at 1 and goes up by 13, so the
            // next DAO receives 14.
            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            o.setDeposito(rs.getInt(alias + ".deposito"));
            index++;
            o.setNotarec(rs.getInt(alias + ".notarec"));
            index++;
            o.setPoliza(rs.getInt(alias + ".poliza"));
            index++;
            o.setNotacred(rs.getInt(alias + ".notacred"));
            index++;
            o.setCambiocta(rs.getInt(alias + ".cambiocta"));
            index++;
            o.setCierrecaja(rs.getInt(alias + ".cierrecaja"));
            index++;
            o.setContaguia(rs.getInt(alias + ".contaguia"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setAbonocartera(rs.getInt(alias + ".abonocartera"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is obtained from the injector by the class stored in the join, and
                // it continues with the same result set and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that the earlier levels fill.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Builds only the text of what changed, for logging, by comparing the stored row with the new
     * values. For example, if only motivo differs, the result is "UPDATE
     * contabilidad.cuentasrestringidas SET motivo = ? WHERE idcuenta = ?" with the new motivo and
     * idcuenta filled in. It returns "" when no field differs.
     */
    private String getShortUpdate(Cuentasrestringidas before, Cuentasrestringidas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.cuentasrestringidas SET ";

        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!Objects.equals(before.getMotivo(), after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (before.getDeposito() != after.getDeposito()) {
            temp += "deposito = ?, ";
            lista.add(after.getDeposito());
        }
        if (before.getNotarec() != after.getNotarec()) {
            temp += "notarec = ?, ";
            lista.add(after.getNotarec());
        }
        if (before.getPoliza() != after.getPoliza()) {
            temp += "poliza = ?, ";
            lista.add(after.getPoliza());
        }
        if (before.getNotacred() != after.getNotacred()) {
            temp += "notacred = ?, ";
            lista.add(after.getNotacred());
        }
        if (before.getCambiocta() != after.getCambiocta()) {
            temp += "cambiocta = ?, ";
            lista.add(after.getCambiocta());
        }
        if (before.getCierrecaja() != after.getCierrecaja()) {
            temp += "cierrecaja = ?, ";
            lista.add(after.getCierrecaja());
        }
        if (before.getContaguia() != after.getContaguia()) {
            temp += "contaguia = ?, ";
            lista.add(after.getContaguia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The else branch covers a stored null and a new non-null value. Two nulls count as
        // unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod: a change to or from null is still listed.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getAbonocartera() != after.getAbonocartera()) {
            temp += "abonocartera = ?, ";
            lista.add(after.getAbonocartera());
        }

        // Every listed column ends with ", ", so the last two characters are cut before the WHERE
        // clause is added.
        if (!temp.equals("UPDATE contabilidad.cuentasrestringidas SET ")) {
            temp = temp.substring(0, temp.length()-2);

            temp += " WHERE idcuenta = ?";
            // idcuenta goes last because it fills the WHERE placeholder, after all SET values.
            lista.add(after.getIdcuenta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        } else {
            return "";
        }
    }

}
